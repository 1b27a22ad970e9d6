// Stand-in for Minecraft's DoubleTag; not part of the mod.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private DoubleTag(double value) { super(value, "d"); }

    public static DoubleTag valueOf(double value) { return new DoubleTag(value); }
}
