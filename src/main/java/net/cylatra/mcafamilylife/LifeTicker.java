/*
 * Drives villager life from Forge server events. A per-villager tick runs the daily bookkeeping
 * once every 20 ticks: birthday, marriage and work tracking, then catching up on the calendar days
 * since the last check. It also calls the childhood, gifting, chest and walk systems on every
 * tick. Join, leave and server-stop events seed newborn birthdays and clear the session-only
 * trackers. A level tick announces each new calendar day in the overworld, using a static
 * last-announced day shared across ticks.
 */
package net.cylatra.mcafamilylife;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.Memories;
import forge.net.mca.entity.ai.relationship.AgeState;
import forge.net.mca.entity.ai.relationship.RelationshipState;

import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.cylatra.mcafamilylife.compat.Compat;

/**
 * Server-side ticking of villager life. Every 20 ticks each villager's
 * birthday, marriage and work are tracked, and the calendar days that have
 * passed since the last check are processed.
 */
public final class LifeTicker {

    private LifeTicker() {
    }

    @SubscribeEvent
    public static void onVillagerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof VillagerEntityMCA villager) || !(villager.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Adding the entity id spreads villagers over different ticks, so they do not all do their
        // bookkeeping on the same tick. For example, id 7 runs when its tick count is 13, 33, 53
        // and so on.
        int slot = (villager.f_19797_ + villager.m_19879_()) % 20;
        if (slot == 0) {
            VillagerLife life = Family.life(villager);
            int today = Calendar.today(level);
            // The order matters: the birthday and marriage fields must be current before
            // processPassedDays checks birthdays and anniversaries.
            ensureBirthday(villager, level, life);
            trackMarriage(villager, life, today);
            trackWork(villager, life, today);
            processPassedDays(villager, life, today);
        }

        // These run on every tick, not only on the twentieth.
        Childhood.tick(villager, level);
        Gifting.tick(villager, level);
        ChestHabits.tick(villager, level);
        Walks.tick(villager, level);
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Skips villagers loaded from disk, so only freshly spawned ones get the birthday below.
        if (event.getLevel().m_5776_() || event.loadedFromDisk() || !(event.getEntity() instanceof VillagerEntityMCA villager)) {
            return;
        }

        AgeState age = villager.getAgeState();

        VillagerLife life = Family.life(villager);
        // A birthday of 0 means unset; a new baby or toddler takes today's day of the year as its
        // birthday.
        if (Calendar.ownBirthdays() && life.birthday == 0 && (age == AgeState.BABY || age == AgeState.TODDLER)) {
            life.birthday = Calendar.dayOfYear(event.getLevel(), Calendar.today(event.getLevel()));
        }
    }

    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof VillagerEntityMCA villager)) {
            return;
        }

        // leaving the world: drop session-only trackers
        UUID uuid = villager.m_20148_();
        Gifting.forget(uuid);
        ChestHabits.forget(uuid);
        Walks.forget(uuid);
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // close open chest lids
        ChestHabits.closeAll(event.getServer().m_129785_());
        Gifting.clear();
        Walks.clear();
        // Resetting makes the first level tick after a restart only record the day, not announce
        // it.
        lastAnnouncedDay = -1;
    }

    /** Last day announced to players; reset when the server stops. */
    private static int lastAnnouncedDay = -1;

    /**
     * Ticks chest lids, and announces a new day to the players in the
     * overworld.
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }

        ChestHabits.tickLids(level);

        // Only the overworld announces, so each new day is shown once rather than once per
        // dimension.
        if (level.m_46472_() != ServerLevel.f_46428_ || !FamilyConfig.ANNOUNCE_NEW_DAY.get()) {
            return;
        }

        int today = Calendar.today(level);
        // The first tick only records the day, so joining or starting a server does not trigger an
        // announcement.
        if (lastAnnouncedDay == -1) {
            lastAnnouncedDay = today;
        } else if (today != lastAnnouncedDay) {
            lastAnnouncedDay = today;
            Component message = Calendar.date(level, today).m_6881_().m_130940_(ChatFormatting.GOLD);
            // The true flag shows the date above the hotbar instead of in chat.
            level.m_6907_().forEach(player -> player.m_5661_(message, true));
        }
    }

    private static void ensureBirthday(VillagerEntityMCA villager, ServerLevel level, VillagerLife life) {
        if (!Calendar.ownBirthdays()) {
            return;
        }
        int yearLength = Calendar.yearLength(level);
        // Also reassigns a birthday that is out of range, for example after the year length was
        // made shorter.
        if (life.birthday == 0 || life.birthday > yearLength) {
            // deterministic from the UUID, so a villager always keeps the same day
            life.birthday = 1 + Math.floorMod(villager.m_20148_().hashCode(), yearLength);
        }
    }

    private static void trackMarriage(VillagerEntityMCA villager, VillagerLife life, int today) {
        RelationshipState state = villager.getRelationships().getRelationshipState();
        // Records a wedding day the first time a villager partner is seen, and again if the
        // partner changes; with no such partner, both fields reset.
        UUID anyPartner = state.base() == RelationshipState.MARRIED_TO_VILLAGER
                ? villager.getRelationships().getPartnerUUID().orElse(null) : null;
        if (anyPartner == null) {
            life.weddingPartner = null;
            life.weddingDay = -1;
        } else if (!anyPartner.equals(life.weddingPartner)) {
            life.weddingPartner = anyPartner;
            life.weddingDay = today;
        }

        // The anniversary fields track only a marriage to a player, and clear as soon as that
        // state ends.
        UUID partner = state == RelationshipState.MARRIED_TO_PLAYER
                ? villager.getRelationships().getPartnerUUID().orElse(null) : null;
        if (partner == null) {
            life.marriedTo = null;
            life.marriedDay = -1;
        } else if (!partner.equals(life.marriedTo)) {
            life.marriedTo = partner;
            // anniversary counts from the wedding day when one was recorded
            life.marriedDay = life.weddingDay >= 0 ? life.weddingDay : today;
        }
    }

    private static void trackWork(VillagerEntityMCA villager, VillagerLife life, int today) {
        // Stay-at-home villagers, non-adults and sleeping villagers never record a worked day.
        if (Family.isStayAtHome(villager) || villager.getAgeState() != AgeState.ADULT || villager.m_5803_()) {
            return;
        }

        boolean working = villager.m_6274_().m_21954_(Activity.f_37980_);
        int time = Calendar.timeOfDay(villager.m_9236_());
        // without Townstead, being awake during working hours counts as a worked day
        if (working || (!Compat.townstead() && time >= 2000 && time <= 9000)) {
            life.workedDay = today;
        }
    }

    private static void processPassedDays(VillagerEntityMCA villager, VillagerLife life, int today) {
        // On the first run the day is only recorded, so a new villager is not penalised for
        // earlier days.
        if (life.lastProcessedDay < 0) {
            life.lastProcessedDay = today;
            return;
        }
        if (today <= life.lastProcessedDay) {
            // day did not advance (or the calendar was rolled back); skip forward-only processing
            return;
        }

        // Catch-up is capped at one year. For example, last processed day 10, today 500 and a
        // 96-day year start the loop at 404.
        int from = Math.max(life.lastProcessedDay, today - Calendar.yearLength(villager.m_9236_()));
        // Today itself is excluded, so players can still wish today; it is checked once the next
        // day arrives.
        for (int day = from; day < today; day++) {
            if (Calendar.isBirthday(villager, day) && wasForgotten(villager, life, day)) {
                villager.getVillagerBrain().modifyMoodValue(-FamilyConfig.FORGOTTEN_BIRTHDAY_MOOD.get());
            }
            // The anniversary counts as forgotten unless the recorded wish is for exactly that
            // day.
            if (Calendar.isAnniversary(villager.m_9236_(), life, day) && life.anniversaryWish != day) {
                villager.getVillagerBrain().modifyMoodValue(-FamilyConfig.FORGOTTEN_ANNIVERSARY_MOOD.get());
                // a forgotten anniversary also costs hearts with the spouse
                Memories memories = villager.getVillagerBrain().getMemories().get(life.marriedTo);
                if (memories != null) {
                    memories.modHearts(-FamilyConfig.FORGOTTEN_ANNIVERSARY_HEARTS.get());
                }
            }
        }
        life.lastProcessedDay = today;

        // Reminders run only when the day has advanced, so each villager sends them once per
        // calendar day.
        remind(villager, life, today);
    }

    /**
     * Reminds close players of the villager's birthday and the spouse of the
     * anniversary, and greets a nearby spouse when a season starts.
     */
    private static void remind(VillagerEntityMCA villager, VillagerLife life, int today) {
        if (!(villager.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        if (FamilyConfig.REMIND_BIRTHDAYS.get() && Calendar.isBirthday(villager, today)) {
            Component message = Component.m_237110_("familylife.remind.birthday", villager.m_7755_())
                    .m_130940_(ChatFormatting.GOLD);
            for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
                if (Family.isClose(villager, player)) {
                    player.m_5661_(message, false);
                }
            }
        }

        ServerPlayer spouse = life.marriedTo == null ? null
                : level.m_7654_().m_6846_().m_11259_(life.marriedTo);

        if (FamilyConfig.REMIND_ANNIVERSARIES.get() && Calendar.isAnniversary(level, life, today)) {
            if (spouse != null) {
                spouse.m_5661_(Component.m_237110_("familylife.remind.anniversary", villager.m_7755_())
                        .m_130940_(ChatFormatting.LIGHT_PURPLE), false);
            }
        }

        int season = Calendar.seasonStarting(level);
        // The season greeting needs the spouse online, in the same level and within 32 blocks.
        if (season >= 0 && spouse != null && spouse.m_9236_() == level && spouse.m_20270_(villager) < 32.0F) {
            villager.sendChatMessage(spouse, "familylife.season.start." + SEASONS[season]);
        }
    }

    /** Season names for the greetings, keyed for {@code familylife.season.start.<name>}. */
    private static final String[] SEASONS = {"spring", "summer", "autumn", "winter"};

    /**
     * Returns true when any remembered player with enough hearts, seen on or after the birthday,
     * has no wish recorded for that day; one such player is enough.
     */
    private static boolean wasForgotten(VillagerEntityMCA villager, VillagerLife life, int day) {
        // lastSeen is in the level's day count: move the calendar day into it.
        long levelDay = day - Calendar.today(villager.m_9236_()) + villager.m_9236_().m_46468_() / 24000L;
        for (Map.Entry<UUID, Memories> entry : villager.getVillagerBrain().getMemories().entrySet()) {
            Memories memories = entry.getValue();
            if (memories.getHearts() >= FamilyConfig.BIRTHDAY_MIN_HEARTS.get()
                    && memories.getLastSeen() >= levelDay
                    && !Integer.valueOf(day).equals(life.birthdayWishes.get(entry.getKey()))) {
                return true;
            }
        }
        return false;
    }
}
