package net.cylatra.mcafamilylife.mixin;

import forge.net.mca.entity.VillagerEntityMCA;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;
import net.cylatra.mcafamilylife.Family;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Re-applies the rule that loved ones don't need their profession lines to the value returned by {@code getTranslatable}.
 * Optional ({@code require = 0}) and at a raised priority, for when other mods also change that method.
 */
@Mixin(value = VillagerEntityMCA.class, remap = false, priority = 1100)
public abstract class TownsteadMessengerMixin {

    /**
     * With require = 0, a missing injection point is not an error. Raised priority lets this run
     * over other mods' changes to the returned text.
     */
    @Inject(method = "getTranslatable", at = @At("RETURN"), cancellable = true, require = 0)
    private void mcafamilylife$noProfessionLinesForLovedOnes(Player target, String phraseId, Object[] params,
                                                             CallbackInfoReturnable<MutableComponent> cir) {
        // The text may already have gone through MessengerMixin's override. withoutProfessionLine
        // has to give the same result when applied twice.
        cir.setReturnValue(Family.withoutProfessionLine((VillagerEntityMCA) (Object) this, target, cir.getReturnValue()));
    }
}
