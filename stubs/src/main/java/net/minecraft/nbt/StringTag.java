// Stand-in for Minecraft's StringTag; not part of the mod.
package net.minecraft.nbt;

public record StringTag(String data) implements Tag {
    public static StringTag m_129297_(String data) { return new StringTag(data); }

    public StringTag copy() { return this; }

    public String getAsString() { return data; }

    static String quote(String s) { return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }

    @Override
    public String toString() { return quote(data); }
}
