// Stand-in for Minecraft's ItemTags; not part of the mod.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> f_13145_ = create(new ResourceLocation("small_flowers"));

    public static TagKey<Item> create(ResourceLocation id) { return new TagKey<>(new ResourceLocation("item"), id); }
}
