package net.cylatra.mcafamilylife;

import forge.net.mca.ProfessionsMCA;
import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.Relationship;
import forge.net.mca.entity.ai.relationship.AgeState;
import forge.net.mca.entity.ai.relationship.Personality;

import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;

/** Reads on named villagers that the behaviors and gates lean on. */
public final class Family {
    // Personalities that actively like company and wandering off with you.
    private static final Set<Personality> SOCIABLE = Set.of(
            Personality.FRIENDLY, Personality.PEPPY, Personality.FLIRTY, Personality.WITTY);

    private Family() {}

    public static VillagerLife life(VillagerEntityMCA villager) {
        return ModAttachments.villagerLife(villager);
    }

    public static boolean isChildOf(VillagerEntityMCA villager, UUID player) {
        return Relationship.IS_PARENT.test(villager, player);
    }

    public static boolean isSpouseOf(VillagerEntityMCA villager, UUID player) {
        return villager.getRelationships().isMarriedTo(player);
    }

    public static boolean isCourting(VillagerEntityMCA villager, UUID player) {
        return villager.getRelationships().isPromisedTo(player) || villager.getRelationships().isEngagedWith(player);
    }

    /** Villagers whose profession keeps them at home. */
    public static boolean isStayAtHome(VillagerEntityMCA villager) {
        VillagerProfession profession = villager.getProfession();
        return profession == VillagerProfession.f_35585_ || profession == VillagerProfession.f_35596_;
    }

    /** Sociable types and adventurers are the ones who want to be wandered with. */
    public static boolean likesWalks(VillagerEntityMCA villager) {
        if (SOCIABLE.contains(villager.getVillagerBrain().getPersonality())) return true;
        return villager.getProfession() == ProfessionsMCA.ADVENTURER.get();
    }

    /** Not a baby and not asleep. */
    public static boolean canWalkAndTalk(VillagerEntityMCA villager) {
        return villager.getAgeState() != AgeState.BABY && !villager.m_5803_();
    }

    /** Do you talk to them as a friend, or at work? */
    public static boolean isClose(VillagerEntityMCA villager, ServerPlayer player) {
        UUID uuid = player.m_20148_();
        return isSpouseOf(villager, uuid) || isCourting(villager, uuid)
                || Relationship.IS_RELATIVE.test(villager, uuid)
                || hearts(villager, player) >= FamilyConfig.CLOSE_FRIEND_HEARTS.get();
    }

    public static int hearts(VillagerEntityMCA villager, ServerPlayer player) {
        return villager.getVillagerBrain().getMemoriesForPlayer(player).getHearts();
    }

    /**
     * For a close player, translation keys containing a {@code #P...} profession segment drop that segment,
     * so the plain line is shown instead of the job-role one.
     */
    public static MutableComponent withoutProfessionLine(VillagerEntityMCA villager, Player player, MutableComponent response) {
        if (response == null || !(player instanceof ServerPlayer serverPlayer) || !isClose(villager, serverPlayer)) {
            return response;
        }
        if (response.m_214077_() instanceof TranslatableContents contents && contents.m_237508_().contains("#P")) {
            String key = contents.m_237508_().replaceFirst("#P[^.]*\\.", "");
            return Component.m_237110_(key, contents.m_237523_()).m_130948_(response.m_7383_());
        }
        return response;
    }

    /**
     * Greeting mood level from hearts: 0 for strangers, 1 to 4 in steps of 25 hearts, and 5 at 100 or more.
     */
    public static int greetingMood(int hearts) {
        if (hearts <= 0) return 0;
        return hearts >= 100 ? 5 : Mth.m_14045_(hearts / 25 + 1, 1, 4);
    }
}
