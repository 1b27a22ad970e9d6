package net.cylatra.mcafamilylife;

import forge.net.mca.entity.VillagerEntityMCA;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Killing a hostile that was clearly threatening a nearby villager pays a small, daily-capped amount of
 * hearts, and sometimes a thank-you line from the villager it was targeting.
 */
public final class Defense {
    private static final double WITNESS_RANGE = 16.0;
    private static final double THREAT_RANGE = 8.0;

    private Defense() {}

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (!(dead instanceof Enemy) || !(dead.m_9236_() instanceof ServerLevel level)) return;
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;

        int today = Calendar.today(level);
        LivingEntity target = dead instanceof Mob mob ? mob.m_5448_() : null;

        for (VillagerEntityMCA villager : level.m_45976_(VillagerEntityMCA.class,
                dead.m_20191_().m_82400_(WITNESS_RANGE))) {
            // Only count it if that villager was the monster's target, or clearly close enough to be the reason.
            boolean threatened = target == villager || dead.m_20270_(villager) < THREAT_RANGE;
            if (!threatened || !villager.m_142582_(dead)) continue;
            VillagerLife life = Family.life(villager);

            if (life.defenseDay != today) {
                life.defenseDay = today;
                life.defenseHearts.clear();
            }
            int already = life.defenseHearts.getOrDefault(player.m_20148_(), 0);
            int reward = Math.min(FamilyConfig.DEFENSE_HEARTS.get(), FamilyConfig.DEFENSE_DAILY_CAP.get() - already);
            if (reward <= 0) continue;
            life.defenseHearts.put(player.m_20148_(), already + reward);

            villager.getVillagerBrain().rewardHearts(player, reward);
            if (target == villager && villager.m_217043_().m_188501_() < 0.5f) {
                villager.sendChatMessage(player, "familylife.defended");
            }
        }
    }
}
