package net.cylatra.mcafamilylife;

import com.mojang.datafixers.util.Pair;

import forge.net.mca.entity.VillagerEntityMCA;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;

/**
 * Healing foods and potions given to injured villagers:
 *
 * - A healing food heals by its nutrition and applies its effects.
 * - A healing potion is drunk by the villager, the player gets the empty bottle back and
 *   earns hearts.
 */
public final class HealingGifts {
    private HealingGifts() {}

    public static boolean isInjured(VillagerEntityMCA villager) {
        return villager.m_21223_() < villager.m_21233_();
    }

    private static boolean isHealing(MobEffectInstance effect) {
        // An effect counts as healing only if its type is one of these two.
        return effect.m_19544_() == MobEffects.f_19605_ || effect.m_19544_() == MobEffects.f_19601_;
    }

    public static boolean isHealingFood(ItemStack stack) {
        FoodProperties food = stack.getFoodProperties(null);
        return food != null && food.m_38749_().stream()
                .anyMatch(e -> isHealing(e.getFirst()));
    }

    public static boolean isHealingPotion(ItemStack stack) {
        return stack.m_150930_(Items.f_42589_)
                && PotionUtils.m_43547_(stack).stream().anyMatch(HealingGifts::isHealing);
    }

    /** Heals by the food's nutrition and applies its effects. */
    public static void eat(VillagerEntityMCA villager, ItemStack stack) {
        FoodProperties food = stack.getFoodProperties(villager);
        if (food == null) return;
        // The heal amount is the food's nutrition. For example, 6 restores 6 health.
        villager.m_5634_(food.m_38744_());
        for (Pair<MobEffectInstance, Float> effect : food.m_38749_()) {
            // The chance paired with each effect is ignored, so every listed effect is applied.
            // Each is applied as a copy, so the food's own instance is never changed.
            villager.m_7292_(new MobEffectInstance(effect.getFirst()));
        }
    }

    /** Lets an injured villager drink the healing potion in the player's main hand. */
    public static boolean tryGivePotion(VillagerEntityMCA villager, ServerPlayer player) {
        ItemStack stack = player.m_21205_();
        if (!isInjured(villager) || !isHealingPotion(stack)) return false;

        List<MobEffectInstance> effects = PotionUtils.m_43547_(stack);
        for (MobEffectInstance effect : effects) {
            // Instantaneous effects take hold at once, with the player as the source and full
            // strength. Others are added to the villager as copies.
            if (effect.m_19544_().m_8093_()) {
                effect.m_19544_().m_19461_(player, player, villager, effect.m_19564_(), 1.0);
            } else {
                villager.m_7292_(new MobEffectInstance(effect));
            }
        }

        // One potion is used up, and the bottle goes to the inventory or is dropped at the player
        // if it does not fit.
        stack.m_41774_(1);
        ItemStack bottle = new ItemStack(Items.f_42590_);
        if (!player.m_150109_().m_36054_(bottle)) player.m_36176_(bottle, false);

        villager.m_9236_().m_7605_(villager, (byte) 16);
        villager.sendChatMessage(player, "familylife.healed");
        villager.getVillagerBrain().rewardHearts(player, FamilyConfig.HEALING_GIFT_BONUS.get());
        return true;
    }
}
