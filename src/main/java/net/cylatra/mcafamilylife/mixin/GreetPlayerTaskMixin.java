package net.cylatra.mcafamilylife.mixin;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.Memories;
import forge.net.mca.entity.ai.brain.tasks.GreetPlayerTask;

import net.minecraft.server.level.ServerPlayer;
import net.cylatra.mcafamilylife.Family;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Children greet a nearby parent on each new day, with a mood change based on their hearts.
 */
@Mixin(value = GreetPlayerTask.class, remap = false)
public abstract class GreetPlayerTaskMixin {

    /**
     * Only ever forces true. When the checks below fail, MCA's own shouldGreet still runs and
     * decides.
     */
    @Inject(method = "shouldGreet", at = @At("HEAD"), cancellable = true)
    private static void mcafamilylife$childrenGreetDaily(VillagerEntityMCA villager, ServerPlayer player, CallbackInfoReturnable<Boolean> cir) {
        if (Family.isChildOf(villager, player.m_20148_()) && Family.canWalkAndTalk(villager)) {
            Memories memories = villager.getVillagerBrain().getMemoriesForPlayer(player);
            // MCA records lastSeen in the level's own day count, so today is read in that count too.
            long today = villager.m_9236_().m_46468_() / 24000L;
            // A lastSeen of 0 means no recorded meeting, so there is no greeting. After that, a
            // greeting is given only once the current day is later than the one last recorded, and
            // only within 32 blocks.
            if (memories.getLastSeen() > 0 && today > memories.getLastSeen()
                    && villager.m_20183_().m_123314_(player.m_20183_(), 32.0)) {
                // The mood change comes from the child's hearts with this player.
                villager.getVillagerBrain().modifyMoodValue(Family.greetingMood(memories.getHearts()));
                cir.setReturnValue(true);
            }
        }
    }
}
