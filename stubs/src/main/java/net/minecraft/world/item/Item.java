// Stand-in for Minecraft's Item; not part of the mod.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;

public class Item {
    private final int maxStackSize;
    private final FoodProperties food;
    private final Item craftingRemainingItem;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.food = properties.food;
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    public int m_41459_() {
        return maxStackSize;
    }

    public FoodProperties getFoodProperties() {
        return food;
    }

    public boolean isEdible() {
        return food != null;
    }

    public Item getCraftingRemainingItem() {
        return craftingRemainingItem;
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.f_257033_.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.f_257033_.getKey(this));
    }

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
