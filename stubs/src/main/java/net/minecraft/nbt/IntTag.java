// Stand-in for Minecraft's IntTag; not part of the mod.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private IntTag(int value) { super(value, ""); }

    public static IntTag valueOf(int value) { return new IntTag(value); }
}
