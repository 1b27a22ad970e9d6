// Stand-in for Minecraft's MerchantOffer; not part of the mod.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemStack costA, ItemStack result) {
    public ItemStack m_45358_() { return costA; }

    public ItemStack m_45368_() { return result; }
}
