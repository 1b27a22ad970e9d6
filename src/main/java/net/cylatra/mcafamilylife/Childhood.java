/*
 * Tracks two childhood milestones for a villager. Once a second, a baby counts how long each
 * nearby parent spends with it. Once it is a toddler, it says its first words to the parents in
 * earshot, naming the one who spent the most time with it. A registered dialogue condition answers
 * whether a bedtime story is due, using the time of day and the day stored by recordBedtimeStory.
 * All state lives in the villager's Milestones attachment.
 */
package net.cylatra.mcafamilylife;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.relationship.AgeState;
import forge.net.mca.entity.ai.relationship.Gender;
import forge.net.mca.entity.interaction.gifts.GiftPredicate;
import forge.net.mca.server.world.data.PlayerSaveData;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.GsonHelper;

/**
 * The milestones of life a child's family has a say in: the first words
 * and the bedtime story.
 */
public final class Childhood {
    private Childhood() {}

    public static Milestones milestones(VillagerEntityMCA villager) {
        return ModAttachments.milestones(villager);
    }

    static void tick(VillagerEntityMCA villager, ServerLevel level) {
        // Adding the entity id staggers villagers across ticks, so each runs once every 20 ticks.
        // Each unit of parentTime is therefore one such check.
        if ((villager.f_19797_ + villager.m_19879_()) % 20 != 0) {
            return;
        }
        var age = villager.getAgeState();
        var m = milestones(villager);
        if (age == AgeState.BABY) {
            m.seenAsBaby = true;
            for (var parent : parentsNear(villager, level, NEAR_BABY)) {
                m.parentTime.merge(parent.m_20148_(), 1, Integer::sum);
            }
        } else if (age == AgeState.TODDLER && m.seenAsBaby && !m.firstWordsSaid) {
            sayFirstWords(villager, level, m);
        }
    }

    private static final double NEAR_BABY = 8;
    private static final double HEAR_FIRST_WORDS = 16;

    // Times of day in ticks.
    private static final int BEDTIME_START = 11500;
    private static final int BEDTIME_END = 23000;

    private static void sayFirstWords(VillagerEntityMCA villager, ServerLevel level, Milestones m) {
        var listeners = parentsNear(villager, level, HEAR_FIRST_WORDS);
        // Players with no recorded time count as 0, so any listening parent can still be chosen.
        Optional<ServerPlayer> favourite = listeners.stream().max(Comparator.comparingInt(p -> m.parentTime.getOrDefault(p.m_20148_(), 0)));
        // With nobody in range the flag stays unset, so the attempt repeats each second while the
        // villager is a toddler.
        if (favourite.isEmpty()) {
            return;
        }
        // Said only when a parent is near enough to hear them.
        m.firstWordsSaid = true;
        var gender = PlayerSaveData.get(favourite.get()).getGender();
        // A player whose gender is neither female nor male is addressed by name instead of mama or
        // dada.
        var phrase = gender == Gender.FEMALE ? "familylife.firstWords.mama"
                : gender == Gender.MALE ? "familylife.firstWords.dada"
                : "familylife.firstWords.name";
        for (var listener : listeners) {
            villager.sendChatMessage(listener, phrase, favourite.get().m_7755_());
        }
        villager.playSurprisedSound();
        villager.getVillagerBrain().modifyMoodValue(5);
    }

    private static List<ServerPlayer> parentsNear(VillagerEntityMCA villager, ServerLevel level, double range) {
        return level.m_6443_(ServerPlayer.class, villager.m_20191_().m_82400_(range),
                p -> Family.isChildOf(villager, p.m_20148_()));
    }

    // ---------- the bedtime story ----------

    public static final String BEDTIME_STORY = "familylife_bedtime_story";

    /** How a request for a bedtime story fares right now. */
    public enum Story { OK, EARLY, AGAIN }

    /** Registers the bedtime gift dialogue condition. */
    public static void registerDialogueConditions() {
        GiftPredicate.register("familylife_bedtime", GsonHelper::m_13805_, given -> {
            // The JSON value is upper-cased to match the enum, so "early" selects EARLY. An
            // unknown word makes valueOf throw.
            var story = Story.valueOf(((String) given).toUpperCase(Locale.ROOT));
            return (villager, stack, player) ->
                    player != null && bedtimeStory(villager) == story ? 1.0F : 0.0F;
        });
    }

    /** The story waiting now: only within bedtime hours, and only once a day. */
    public static Story bedtimeStory(VillagerEntityMCA villager) {
        int time = Calendar.timeOfDay(villager.m_9236_());
        // The window includes both ends. Time 6000 or 23500 gives EARLY, and 11500 or 23000
        // passes.
        if (time < BEDTIME_START || time > BEDTIME_END) {
            return Story.EARLY;
        }
        // A story stored for today's calendar day yields AGAIN, allowing one story per day.
        return milestones(villager).bedtimeStoryDay == Calendar.today(villager.m_9236_())
                ? Story.AGAIN : Story.OK;
    }

    /** Records that today's bedtime story was told. */
    static void recordBedtimeStory(VillagerEntityMCA villager) {
        milestones(villager).bedtimeStoryDay = Calendar.today(villager.m_9236_());
    }
}
