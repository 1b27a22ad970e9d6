// Stand-in for Minecraft's PotionUtils; not part of the mod.
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public final class PotionUtils {
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        // Ignores custom effects, which Minecraft's PotionUtils also returns.
        return stack.getTag() == null ? List.of() : Potion.byName(stack.getTag().getString("Potion")).getEffects();
    }

    public static ItemStack setPotion(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", "minecraft:" + potion.getName());
        return stack;
    }
}
