/*
 * Builds a plain-text readout for operators about the MCA villager nearest to a player. It covers
 * which calendar is in effect, the villager's birthday and whether a wish would count now, the
 * marriage and anniversary, MCA's relationship state next to the mod's recorded marriage fields,
 * and hearts. lines returns null when no villager is found, and FamilyCommands turns that into an
 * error message. Private helpers turn Occasions.Wish results and the calendar source into readable
 * sentences.
 */
package net.cylatra.mcafamilylife;

import forge.net.mca.entity.VillagerEntityMCA;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.cylatra.mcafamilylife.compat.Compat;
import net.cylatra.mcafamilylife.compat.Seasons;
import net.cylatra.mcafamilylife.compat.TownsteadCalendar;

public final class FamilyDebug {
    private FamilyDebug() {}

    /** The op readout for the nearest MCA villager, or null when none is in reach. */
    static List<String> lines(ServerPlayer player) {
        Level level = player.m_9236_();
        // The search box is the player's box grown by 6.0 on each side, and the match with the
        // smallest value of the player's distance method wins. An empty result leaves null.
        VillagerEntityMCA villager = level.m_6443_(VillagerEntityMCA.class,
                        player.m_20191_().m_82400_(6.0), v -> true)
                .stream().min(Comparator.comparingDouble(player::m_20280_)).orElse(null);
        if (villager == null) return null;
        VillagerLife life = Family.life(villager);
        // Today is read once, so the calendar line and the anniversary and recorded-state lines
        // all use the same day index.
        int today = Calendar.today(level);
        List<String> lines = new ArrayList<>();

        lines.add("== " + villager.m_7755_().getString() + " ==");
        lines.add("Calendar: " + calendarName(level, today)
                + ". Today is " + text(Calendar.date(level, today)) + ".");

        Component birthday = Calendar.birthdayText(villager);
        lines.add("Birthday: " + (birthday == null ? "unknown" : text(birthday))
                + ". Happy Birthday now: " + birthdayWish(Occasions.birthdayWish(villager, player)));

        // The equality check starts from the player's UUID, so a null marriedTo just fails to
        // match. A negative marriedDay is treated as having no recorded date, and the anniversary
        // lines are skipped.
        if (player.m_20148_().equals(life.marriedTo) && life.marriedDay >= 0) {
            // The anniversary shown is the day of the year of the wedding date, so it repeats once
            // each calendar year.
            lines.add("Married to you on " + text(Calendar.date(level, life.marriedDay))
                    + ", so the anniversary is every " + text(Calendar.dayOfYearText(
                            level, Calendar.dayOfYear(level, life.marriedDay))) + ".");
            lines.add("Happy Anniversary now: " + anniversaryWish(
                    Occasions.anniversaryWish(villager, player), life, today));
        } else {
            lines.add("Not married to you.");
        }

        // MCA's relationship state next to the recorded marriage state, so timing surprises can be checked.
        lines.add("MCA: " + villager.getRelationships().getRelationshipState()
                + ", partner " + villager.getRelationships().getPartnerUUID().map(Object::toString).orElse("none")
                + ". Recorded: married to " + life.marriedTo + " on day " + life.marriedDay
                + ", wedding day " + life.weddingDay
                + ", last processed day " + life.lastProcessedDay + " (today " + today + ").");

        // The hearts count is shown next to the birthday threshold, to explain a NOT_CLOSE answer
        // above.
        lines.add("Hearts with you: " + Family.hearts(villager, player)
                + " (birthday wishes need " + FamilyConfig.BIRTHDAY_MIN_HEARTS.get() + ")");
        return lines;
    }

    /**
     * Sources are checked in order: Townstead first, then a seasons mod if Seasons returns a year
     * for today, and otherwise the mod's own calendar with its configured year length.
     */
    private static String calendarName(Level level, int today) {
        if (Compat.townstead()) {
            return TownsteadCalendar.available() ? "Townstead" : "Townstead (couldn't be read, birthdays are off)";
        }
        if (Seasons.year(level, today).isPresent()) {
            // When a seasons year is present and Serene Seasons is not loaded, the readout names
            // Ecliptic Seasons.
            return Compat.isLoaded(Compat.SERENE_SEASONS) ? "Serene Seasons" : "Ecliptic Seasons";
        }
        return "Family Life (" + Calendar.yearLength(level) + "-day years)";
    }

    private static String birthdayWish(Occasions.Wish wish) {
        // This switch expression has no default branch, so it must list every Wish constant.
        // Adding a constant stops compiling here until a message is added.
        return switch (wish) {
            case OK -> "yes, it's their birthday!";
            case AGAIN -> "no, you already wished them today.";
            case WRONG -> "no, it's not their birthday today.";
            case NOT_CLOSE -> "no, you're not close enough yet.";
            case OFF -> "no, birthdays are off.";
        };
    }

    private static String anniversaryWish(Occasions.Wish wish, VillagerLife life, int today) {
        return switch (wish) {
            case OK -> "yes, it's your anniversary!";
            case AGAIN -> "no, you already wished them today.";
            // The default branch covers WRONG, NOT_CLOSE and OFF. For example, a couple married on
            // day 40 who check on day 40 get the "married today" message instead of the generic
            // one.
            default -> today == life.marriedDay
                    ? "no, you got married today (the first anniversary is in a year)."
                    : "no, it's not your anniversary today.";
        };
    }

    /**
     * Flattens a component to its plain string, so translated dates can be joined into the report
     * lines.
     */
    private static String text(Component component) {
        return component.getString();
    }
}
