/*
 * Changes how an MCA villager's relationship reacts to gifts, in two places. At the head of
 * giveGift, control passes to HealingGifts.tryGivePotion, and a true result skips the rest of the
 * method. Inside acceptGift, the satisfaction analysis MCA computes for a gift is kept and may
 * gain a healing bonus. The class keeps no state of its own: it reads the villager from the
 * inherited entity field or from the redirected call's arguments.
 */
package net.cylatra.mcafamilylife.mixin;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.BreedableRelationship;
import forge.net.mca.entity.ai.Memories;
import forge.net.mca.entity.ai.Relationship;
import forge.net.mca.entity.interaction.gifts.GiftType;
import forge.net.mca.resources.data.analysis.IntAnalysis;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.cylatra.mcafamilylife.FamilyConfig;
import net.cylatra.mcafamilylife.HealingGifts;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks {@link BreedableRelationship}: healing potions given as gifts, and healing food earning a bonus as a gift for injured villagers.
 */
@Mixin(value = BreedableRelationship.class, remap = false)
public abstract class BreedableRelationshipMixin extends Relationship<VillagerEntityMCA> {

    /**
     * Needed only so the class can extend Relationship and reach its entity field; mixin
     * constructors are not merged into the target.
     */
    private BreedableRelationshipMixin(VillagerEntityMCA entity) {
        super(entity);
    }

    // cancels the base gift implementation when HealingGifts handled the gift as a potion
    @Inject(method = "giveGift", at = @At("HEAD"), cancellable = true)
    private void mcafamilylife$healingPotion(ServerPlayer player, Memories memory, CallbackInfo ci) {
        // entity is the villager this relationship was constructed with.
        if (HealingGifts.tryGivePotion(entity, player)) {
            ci.cancel();
        }
    }

    // injured villagers value healing food more, and eat it
    @Redirect(method = "acceptGift", at = @At(value = "INVOKE", target = "Lforge/net/mca/entity/interaction/gifts/GiftType;getSatisfactionFor(Lforge/net/mca/entity/VillagerEntityMCA;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/server/level/ServerPlayer;)Lforge/net/mca/resources/data/analysis/IntAnalysis;"))
    private IntAnalysis mcafamilylife$healingFood(GiftType gift, VillagerEntityMCA villager, ItemStack stack, ServerPlayer player) {
        // The original lookup runs first, so the normal score is kept and any bonus is added on
        // top of it rather than replacing it.
        IntAnalysis analysis = gift.getSatisfactionFor(villager, stack, player);
        // Both checks must pass: healing food given to an unhurt villager, or any other gift given
        // to an injured one, leaves the analysis unchanged.
        if (HealingGifts.isInjured(villager) && HealingGifts.isHealingFood(stack)) {
            // The bonus is a separate labelled entry, and the configured value is read again on
            // every qualifying gift.
            analysis.add("familylifeHealing", FamilyConfig.HEALING_GIFT_BONUS.get());
            // Eating happens during scoring, so it occurs only for gifts that reach this call in
            // acceptGift.
            HealingGifts.eat(villager, stack);
        }
        return analysis;
    }
}
