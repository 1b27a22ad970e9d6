// Stand-in for Minecraft's MerchantOffer; not part of the mod.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack costA;
    private final ItemStack result;

    public MerchantOffer(ItemStack costA, ItemStack result) {
        this.costA = costA;
        this.result = result;
    }

    public ItemStack m_45358_() {
        return costA;
    }

    public ItemStack m_45368_() {
        return result;
    }
}
