// Stand-in for Minecraft's IntArrayTag; not part of the mod.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.stream.Collectors;

public record IntArrayTag(int[] data) implements Tag {
    public int[] getAsIntArray() { return data; }

    public IntArrayTag copy() { return new IntArrayTag(data.clone()); }

    @Override
    public String toString() {
        return Arrays.stream(data).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]"));
    }

    @Override
    public boolean equals(Object o) { return o instanceof IntArrayTag a && Arrays.equals(a.data, data); }

    @Override
    public int hashCode() { return Arrays.hashCode(data); }
}
