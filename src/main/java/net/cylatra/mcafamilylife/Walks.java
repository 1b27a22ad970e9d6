package net.cylatra.mcafamilylife;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.MemoryModuleTypeMCA;
import forge.net.mca.entity.ai.MoveState;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Walks: while a villager follows a player it adds up how far they travelled;
 * on stopping, a completed walk is thanked and awards hearts. Only those who like
 * walking count, and once a day.
 */
public final class Walks {

    /** Movement larger than this in one sample is a teleport/respawn, not a walk. */
    private static final double MAX_STEP = 16.0;

    private static final class Walk {
        final UUID leader;
        Vec3 last;
        double distance;
        Walk(UUID leader, Vec3 start) { this.leader = leader; this.last = start; }
    }

    /**
     * Kept in memory only, keyed by villager id. A running walk is lost when the map is cleared.
     */
    private static final Map<UUID, Walk> WALKS = new HashMap<>();

    private Walks() {}

    static void forget(UUID villager) {
        WALKS.remove(villager);
    }

    static void clear() {
        WALKS.clear();
    }

    static void tick(VillagerEntityMCA villager, ServerLevel level) {
        // Samples on one tick in 20. The sum with the entity id decides which tick per villager.
        if (((villager.f_19797_ + villager.m_19879_()) % 20) != 0) return;
        Walk walk = WALKS.get(villager.m_20148_());
        boolean following = villager.getVillagerBrain().getMoveState() == MoveState.FOLLOW;

        if (following) {
            Player leader = villager.m_6274_()
                    .m_21952_(MemoryModuleTypeMCA.PLAYER_FOLLOWING.get()).orElse(null);
            // Without a remembered leader the sample is skipped and the walk is kept.
            if (leader == null) return;
            // A new leader restarts from zero. Distance gathered for the previous leader is
            // dropped unrewarded.
            if (walk == null || !walk.leader.equals(leader.m_20148_())) {
                WALKS.put(villager.m_20148_(), new Walk(leader.m_20148_(), villager.m_20182_()));
                return;
            }
            Vec3 now = villager.m_20182_();
            // Only two of the three position components enter the step.
            double step = Math.sqrt(Math.pow(now.f_82479_ - walk.last.f_82479_, 2)
                    + Math.pow(now.f_82481_ - walk.last.f_82481_, 2));
            // A jump of 16 or more is skipped, but last still moves, so the next step is measured
            // from the new spot.
            if (step < MAX_STEP) walk.distance += step;
            walk.last = now;
            return;
        }

        if (walk != null) {
            // Removed before finish, so a walk ends once whether or not it is rewarded.
            WALKS.remove(villager.m_20148_());
            finish(villager, level, walk);
        }
    }

    private static void finish(VillagerEntityMCA villager, ServerLevel level, Walk walk) {
        VillagerLife life = Family.life(villager);
        int today = Calendar.today(level);
        // walkRewardDay is per villager, so once one player is rewarded, no walk with this
        // villager is rewarded again today.
        if (walk.distance < FamilyConfig.WALK_DISTANCE.get() || !Family.likesWalks(villager) || life.walkRewardDay == today) {
            return;
        }
        // If the leader is not in this level, there is no reward and the day stays unclaimed.
        if (!(level.m_46003_(walk.leader) instanceof ServerPlayer player)) return;
        life.walkRewardDay = today;
        villager.sendChatMessage(player, "familylife.walk.thanks");
        villager.getVillagerBrain().rewardHearts(player, FamilyConfig.WALK_HEARTS.get());
        villager.getVillagerBrain().modifyMoodValue(3);
    }

}
