// Stand-in for Minecraft's Item; not part of the mod.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.food.FoodProperties;

public class Item {
    private final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public int m_41459_() { return properties.maxStackSize; }

    public FoodProperties getFoodProperties() { return properties.food; }

    public boolean isEdible() { return properties.food != null; }

    public Item getCraftingRemainingItem() { return properties.craftingRemainingItem; }

    public String getDescriptionId() { return ("item." + BuiltInRegistries.f_257033_.getKey(this)).replace(':', '.'); }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.f_257033_.getKey(this)); }

    /**
     * Keeps only stack size, food and crafting remainder; Minecraft's Properties also sets
     * durability, rarity and fire resistance.
     */
    public static class Properties {
        int maxStackSize = 64;
        FoodProperties food;
        Item craftingRemainingItem;

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }

        public Properties craftRemainder(Item item) {
            craftingRemainingItem = item;
            return this;
        }
    }
}
