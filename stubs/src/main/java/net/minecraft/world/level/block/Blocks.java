// Stand-in for Minecraft's Blocks; not part of the mod.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block CHEST = new ChestBlock();
    public static final Block BARREL = new BarrelBlock();
}
