// Stand-in for Minecraft's BowlFoodItem; not part of the mod.
package net.minecraft.world.item;

public class BowlFoodItem extends Item {
    public BowlFoodItem(Properties properties) { super(properties); }
}
