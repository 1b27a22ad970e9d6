// Stand-in for Minecraft's CompoundTag; not part of the mod.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import net.minecraft.core.UUIDUtil;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, so getAllKeys and toString list keys as added; Minecraft's
     * CompoundTag uses a HashMap with no set order.
     */
    final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }

    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); }

    public void m_128379_(String key, boolean value) { tags.put(key, ByteTag.valueOf(value)); }

    public void m_128405_(String key, int value) { tags.put(key, IntTag.valueOf(value)); }

    public void putLong(String key, long value) { tags.put(key, LongTag.valueOf(value)); }

    public void putDouble(String key, double value) { tags.put(key, DoubleTag.valueOf(value)); }

    public void putUUID(String key, UUID value) { tags.put(key, new IntArrayTag(UUIDUtil.uuidToIntArray(value))); }

    public Tag m_128423_(String key) { return tags.get(key); }

    public boolean contains(String key) { return tags.containsKey(key); }

    private NumericTag number(String key) { return tags.get(key) instanceof NumericTag n ? n : IntTag.valueOf(0); }

    public int m_128451_(String key) { return number(key).getAsInt(); }

    public long getLong(String key) { return number(key).getAsLong(); }

    public double getDouble(String key) { return number(key).getAsDouble(); }

    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.getAsString() : ""; }

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4;
    }

    public UUID getUUID(String key) { return UUIDUtil.uuidFromIntArray(((IntArrayTag) tags.get(key)).getAsIntArray()); }

    public Set<String> getAllKeys() { return tags.keySet(); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override
    public String toString() {
        return tags.entrySet().stream()
                .map(e -> (e.getKey().matches("[A-Za-z0-9._+-]+") ? e.getKey() : StringTag.quote(e.getKey())) + ":" + e.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }
}
