// Stand-in for Minecraft's LongTag; not part of the mod.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private LongTag(long value) { super(value, "L"); }

    public static LongTag valueOf(long value) { return new LongTag(value); }
}
