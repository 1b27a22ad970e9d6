package net.cylatra.mcafamilylife;

import forge.net.mca.entity.VillagerEntityMCA;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.cylatra.mcafamilylife.compat.Compat;
import net.cylatra.mcafamilylife.compat.Seasons;
import net.cylatra.mcafamilylife.compat.TownsteadCalendar;

/**
 * One place that answers "what day is it" and flips the numbers into the
 * player's words. With Townstead present, days and months come from its town
 * calendar and birthdays are its birthdays; without it, the level clock is
 * read as a flat run of days and birthdays keep their own storage.
 */
public final class Calendar {
    private Calendar() {}

    /** The town calendar, if it is here and working. */
    private static Optional<MinecraftServer> townstead(Level level) {
        // Empty means use the level clock: Townstead is absent, reports itself unavailable, or
        // this level yields no server.
        return !Compat.townstead() || !TownsteadCalendar.available()
                ? Optional.empty()
                : Optional.ofNullable(level.m_7654_());
    }

    /** Whether the dates are real dates: on their own they always are; with
     * Townstead they are only when its calendar reads cleanly. */
    public static boolean birthdaysOn() {
        return !Compat.townstead() || TownsteadCalendar.available();
    }

    /** The current day. */
    public static int today(Level level) {
        var town = townstead(level);
        if (town.isPresent()) {
            try {
                return TownsteadCalendar.today(town.get());
            } catch (RuntimeException e) {
                TownsteadCalendar.disable(e);
            }
        }
        // 24000 ticks make one day: 50000 ticks is day 2.
        return (int) (level.m_46468_() / 24000L);
    }

    /** The ticks elapsed within the current day. */
    public static int timeOfDay(Level level) {
        // 50000 ticks is 2000 ticks into day 2.
        return (int) (level.m_46468_() % 24000L);
    }

    /** Days in a year. */
    public static int yearLength(Level level) {
        var town = townstead(level);
        if (town.isPresent()) {
            try {
                int year = TownsteadCalendar.daysPerYear(town.get());
                // A zero or negative length from the town calendar is not used; the seasons mod's
                // length or the configured one answers instead.
                if (year > 0) {
                    return year;
                }
            } catch (RuntimeException e) {
                TownsteadCalendar.disable(e);
            }
        }
        return seasons(level).map(Seasons.Year::days).orElseGet(FamilyConfig.YEAR_LENGTH::get);
    }

    /** 1-based day within the current year. */
    public static int dayOfYear(Level level, int day) {
        var town = townstead(level);
        if (town.isPresent()) {
            try {
                var date = TownsteadCalendar.dateOf(town.get(), day);
                if (date != null) {
                    return date.dayOfYear();
                }
            } catch (RuntimeException e) {
                TownsteadCalendar.disable(e);
            }
        }
        var season = seasons(level);
        if (season.isPresent()) {
            // dayOfYear0 is 0-based, hence the +1.
            return season.get().dayOfYear0(day) + 1;
        }
        int year = FamilyConfig.YEAR_LENGTH.get();
        // floorMod keeps the result in 1..year even for negative days: with a year of 96, day -1
        // gives 96 and day 96 gives 1.
        return Math.floorMod(day, year) + 1;
    }

    /** A day as a date. */
    public static Component date(Level level, int day) {
        var town = townstead(level);
        if (town.isPresent()) {
            try {
                return TownsteadCalendar.format(town.get(), day);
            } catch (RuntimeException e) {
                TownsteadCalendar.disable(e);
            }
        }
        var season = seasons(level);
        if (season.isPresent()) {
            var year = season.get();
            int dayOfYear = year.dayOfYear0(day);
            return Component.m_237110_("familylife.date.season",
                    period(year, dayOfYear), year.dayOfPeriod(dayOfYear), year.year(day));
        }
        int length = FamilyConfig.YEAR_LENGTH.get();
        // Both numbers are 1-based: with a length of 96, day 100 reads as day 5 of year 2.
        return Component.m_237110_("familylife.date.default",
                Math.floorMod(day, length) + 1, Math.floorDiv(day, length) + 1);
    }

    /** A 1-based day-of-year number as text. */
    public static Component dayOfYearText(Level level, int dayOfYear) {
        if (townstead(level).isPresent()) {
            int today = today(level);
            // Moves today by the gap between the wanted and the current day of year, so the town
            // calendar formats a real day; with today at day 10, dayOfYear 3 formats the day 7
            // days back.
            return date(level, today + dayOfYear - dayOfYear(level, today));
        }
        var season = seasons(level);
        if (season.isPresent()) {
            var year = season.get();
            // Turns the 1-based number into the 0-based index the seasons year expects, wrapping
            // past the year's end.
            dayOfYear = Math.floorMod(dayOfYear - 1, year.days());
            return Component.m_237110_("familylife.dayOfYear.season",
                    period(year, dayOfYear), year.dayOfPeriod(dayOfYear));
        }
        return Component.m_237110_("familylife.dayOfYear.default", dayOfYear);
    }

    /** The seasons mod's year, if one is present. */
    private static Optional<Seasons.Year> seasons(Level level) {
        // Reads the day from the level clock, not from today(), so the seasons mod sees its own
        // day count even while Townstead supplies dates.
        return Seasons.year(level, (int) (level.m_46468_() / 24000L));
    }

    /** The season that begins today, or -1 on any other day. */
    public static int seasonStarting(Level level) {
        var season = seasons(level);
        if (season.isEmpty()) {
            return -1;
        }
        var year = season.get();
        int day = (int) (level.m_46468_() / 24000L);
        int dayOfYear = year.dayOfYear0(day);
        // The year splits into four equal seasons; with 96 days they start at index 0, 24, 48 and
        // 72. A year under four days has no season starts, and the check below also avoids a
        // modulo by zero.
        int seasonDays = year.days() / 4;
        return seasonDays > 0 && dayOfYear % seasonDays == 0 ? year.season(dayOfYear) : -1;
    }

    private static Component period(Seasons.Year year, int dayOfYear) {
        return Component.m_237115_("familylife.period." + year.period(dayOfYear));
    }

    /** Whether this day is the villager's birthday. */
    public static boolean isBirthday(VillagerEntityMCA villager, int day) {
        if (!birthdaysOn()) {
            return false;
        }
        var town = townstead(villager.m_9236_());
        if (town.isPresent()) {
            try {
                var birth = TownsteadCalendar.birthday(town.get(), villager);
                return birth != null && birth.sameDayOfYear(TownsteadCalendar.dateOf(town.get(), day));
            } catch (RuntimeException e) {
                TownsteadCalendar.disable(e);
                return false;
            }
        }
        int birthday = Family.life(villager).birthday;
        // A stored birthday of 0 or less means none is known; stored values are 1-based
        // day-of-year numbers.
        return birthday > 0 && dayOfYear(villager.m_9236_(), day) == birthday;
    }

    /** The villager's birthday as a date, if anyone knows it. */
    public static Component birthdayText(VillagerEntityMCA villager) {
        if (!birthdaysOn()) {
            // Null, not empty text, means no birthday is known; callers must check.
            return null;
        }
        var town = townstead(villager.m_9236_());
        if (town.isPresent()) {
            try {
                var birthday = TownsteadCalendar.birthday(town.get(), villager);
                return birthday == null ? null
                        : TownsteadCalendar.format(town.get(), TownsteadCalendar.dayOf(town.get(), birthday));
            } catch (RuntimeException e) {
                TownsteadCalendar.disable(e);
                return null;
            }
        }
        int birthday = Family.life(villager).birthday;
        return birthday > 0 ? dayOfYearText(villager.m_9236_(), birthday) : null;
    }

    /** Whether this is the couple's wedding day. */
    public static boolean isAnniversary(Level level, VillagerLife life, int day) {
        // The wedding day itself does not count, only later days with the same day of year; a
        // negative marriedDay means no recorded date.
        return life.marriedTo != null && life.marriedDay >= 0 && day > life.marriedDay
                && dayOfYear(level, day) == dayOfYear(level, life.marriedDay);
    }

    /** Whether the mod keeps its own record of birthdays: only without Townstead. */
    public static boolean ownBirthdays() {
        // Unlike birthdaysOn, this stays false whenever Townstead is installed, even if its
        // calendar is unavailable.
        return !Compat.townstead();
    }
}
