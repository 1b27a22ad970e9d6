// Stand-in for Minecraft's NbtOps; not part of the mod.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.IntStream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps f_128958_ = new NbtOps();

    public Tag createNumeric(Number value) {
        // Integer and Long keep their tag type here; Minecraft's NbtOps turns any Number given to
        // this method into a DoubleTag.
        if (value instanceof Integer) return IntTag.valueOf(value.intValue());
        if (value instanceof Long) return LongTag.valueOf(value.longValue());
        return DoubleTag.valueOf(value.doubleValue());
    }

    public Tag createBoolean(boolean value) { return ByteTag.valueOf(value); }

    public Tag createString(String value) { return StringTag.m_129297_(value); }

    public Tag createIntList(IntStream value) { return new IntArrayTag(value.toArray()); }

    public Tag createMap(Map<String, Tag> map) {
        CompoundTag tag = new CompoundTag();
        tag.tags.putAll(map);
        return tag;
    }

    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    public DataResult<IntStream> getIntStream(Tag input) {
        return input instanceof IntArrayTag a ? DataResult.success(Arrays.stream(a.getAsIntArray()))
                : DataResult.error(() -> "Not an int array: " + input);
    }

    public DataResult<Map<String, Tag>> getMap(Tag input) {
        return input instanceof CompoundTag c ? DataResult.success(c.tags) : DataResult.error(() -> "Not a map: " + input);
    }
}
