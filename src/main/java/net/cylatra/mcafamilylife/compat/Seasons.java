/*
 * Works out the season-mod year that Family Life's day counter falls in, so season-dependent
 * relationship events can ask for a period name, a day of period, a year number or a season
 * quarter. year() checks that it has a server level, runs the one-time probe, and then hands the
 * overworld to the Serene or Ecliptic adapter. Each adapter builds a Year whose shift makes Family
 * Life's today land on the mod's current day. The static method handles are filled only by
 * probe(), and a failed lookup nulls a handle so that adapter is skipped. Any reflection or
 * runtime error is logged at debug level and gives an empty result.
 */
package net.cylatra.mcafamilylife.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.cylatra.mcafamilylife.McaFamilyLife;

/**
 * Reads the season off a season mod, for the relationship events that depend on it. One adapter
 * per season mod, chosen at runtime and reached by reflection, so neither is required.
 *
 * <p>Exactly one mod is read: Serene Seasons when present, otherwise Ecliptic Seasons.
 */
public final class Seasons {

    /**
     * The year as the season mod arranges it, shifted so Family Life's day count lines up with the
     * mod's own day of the year.
     */
    public record Year(int days, int periodDays, int shift, List<String> periods) {
        /**
         * floorMod keeps the result in 0..days-1 even for a negative sum, e.g. days 96, shift -10,
         * day 5 gives floorMod(-5, 96) = 91.
         */
        public int dayOfYear0(int day) { return Math.floorMod(day + shift, days); }

        /**
         * floorDiv counts days before the shifted start as year 0, e.g. a sum of -5 with 96 days
         * gives -1 + 1 = 0.
         */
        public int year(int day) { return Math.floorDiv(day + shift, days) + 1; }

        public String period(int dayOfYear0) {
            // The index is capped at the last period, so a day past periods.size() * periodDays
            // still gets the last name.
            return periods.get(Math.min(periods.size() - 1, dayOfYear0 / periodDays));
        }

        /**
         * 1-based, e.g. periodDays 8 and dayOfYear0 19 give 19 % 8 + 1 = 4.
         */
        public int dayOfPeriod(int dayOfYear0) { return dayOfYear0 % periodDays + 1; }

        /** 0 - 3: which quarter of the year's periods the day falls in. */
        public int season(int dayOfYear0) {
            // With 12 periods each quarter holds 3, so periodDays 8 and dayOfYear0 50 give 50 / 8
            // = 6, then 6 / 3 = 2. Math.max stops a division by zero when there are fewer than 4
            // periods.
            return Math.min(3, dayOfYear0 / periodDays / Math.max(1, periods.size() / 4));
        }
    }

    private Seasons() {}

    /** The season is read from the overworld, whatever dimension is asked about. */
    public static Optional<Year> year(Level level, int familyLifeToday) {
        if (!(level instanceof ServerLevel server)) return Optional.empty();
        ServerLevel overworld = server.m_7654_().m_129783_();
        // The handles checked below stay null until the probe has run.
        probe();
        try {
            // Serene Seasons wins when both mods are usable, and each adapter needs both its
            // probed handle and the mod loaded.
            if (sereneState != null && Compat.isLoaded(Compat.SERENE_SEASONS))
                return serene(overworld, familyLifeToday);
            if (eclipticDay != null && Compat.isLoaded(Compat.ECLIPTIC_SEASONS))
                return ecliptic(overworld, familyLifeToday);
        } catch (ReflectiveOperationException | RuntimeException e) {
            McaFamilyLife.LOGGER.debug("Could not read the season", e);
        }
        return Optional.empty();
    }

    private static Optional<Year> serene(ServerLevel level, int today) throws ReflectiveOperationException {
        Object state = sereneState.invoke(null, level);
        if (state == null) return Optional.empty();
        int dayTicks = ((Number) sereneDayDuration.invoke(state)).intValue();
        if (dayTicks <= 0) return Optional.empty();
        // The mod reports durations in ticks, and integer division turns them into whole days,
        // e.g. 192000 / 24000 = 8.
        int periodDays = ((Number) sereneSubSeasonDuration.invoke(state)).intValue() / dayTicks;
        int days = ((Number) sereneCycleDuration.invoke(state)).intValue() / dayTicks;
        if (periodDays <= 0 || days <= 0) return Optional.empty();
        int seasonDay = Math.floorMod(((Number) sereneDay.invoke(state)).intValue(), days);
        // The shift is chosen so dayOfYear0(today) equals seasonDay, e.g. days 96, seasonDay 10,
        // today 200: 200 mod 96 = 8, shift 2, floorMod(202, 96) = 10.
        return Optional.of(new Year(days, periodDays, seasonDay - Math.floorMod(today, days),
                sereneSubSeasons));
    }

    private static Optional<Year> ecliptic(ServerLevel level, int today) throws ReflectiveOperationException {
        Object term = eclipticTerm.invoke(null, level);
        // A NONE term means the mod has no season running here.
        if (term == null || "NONE".equals(((Enum<?>) term).name())) return Optional.empty();
        Object setting = eclipticTermLength.get(null);
        // The config getter is looked up once, from the setting's runtime class, and then cached.
        if (configGet == null) configGet = setting.getClass().getMethod("get");
        int termDays = ((Number) configGet.invoke(setting)).intValue();
        if (termDays <= 0) return Optional.empty();
        // The year length is term length times the number of real terms, because probe() leaves
        // NONE out.
        int days = termDays * eclipticTerms.size();
        int seasonDay = Math.floorMod(((Number) eclipticDay.invoke(null, level)).intValue(), days);
        int computed = seasonDay / termDays;
        // Rotate the term names so the term the day count lands on is the one the mod reports.
        int offset = eclipticTerms.indexOf(term) - computed;
        // With 24 terms, a reported term at index 5 and computed 3 give offset 2, so names[3] is
        // the name of term 5.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < eclipticTerms.size(); i++)
            names.add(name(eclipticTerms.get(Math.floorMod(i + offset, eclipticTerms.size()))));
        return Optional.of(new Year(days, termDays, seasonDay - Math.floorMod(today, days), names));
    }

    // --- the mods, by reflection ---

    /** Probed once. */
    private static boolean probed;

    private static Method sereneState, sereneDay, sereneDayDuration, sereneSubSeasonDuration,
            sereneCycleDuration;
    private static List<String> sereneSubSeasons;

    private static Method eclipticTerm, eclipticDay, configGet;
    private static Field eclipticTermLength;
    private static List<Object> eclipticTerms;

    private static synchronized void probe() {
        if (probed) return;
        // The flag is set before the lookups so a failed probe is not retried on every call.
        probed = true;

        try {
            Class<?> helper = Class.forName("sereneseasons.api.season.SeasonHelper");
            Class<?> state = Class.forName("sereneseasons.api.season.ISeasonState");
            sereneState = helper.getMethod("getSeasonState", Level.class);
            sereneDay = state.getMethod("getDay");
            sereneDayDuration = state.getMethod("getDayDuration");
            sereneSubSeasonDuration = state.getMethod("getSubSeasonDuration");
            sereneCycleDuration = state.getMethod("getCycleDuration");
            sereneSubSeasons = new ArrayList<>();
            Class<?> subSeason = Class.forName("sereneseasons.api.season.Season$SubSeason");
            for (Object constant : subSeason.getEnumConstants())
                sereneSubSeasons.add(name(constant));
        } catch (ReflectiveOperationException | LinkageError e) {
            // A null sereneState makes year() skip the Serene adapter.
            sereneState = null;
        }

        try {
            Class<?> util = Class.forName("com.teamtea.eclipticseasons.api.util.EclipticUtil");
            eclipticTerm = util.getMethod("getNowSolarTerm", Level.class);
            eclipticDay = util.getMethod("getNowSolarDay", Level.class);
            eclipticTermLength = Class.forName("com.teamtea.eclipticseasons.config.CommonConfig$Season")
                    .getField("lastingDaysOfEachTerm");
            eclipticTerms = new ArrayList<>();
            Class<?> solarTerm = Class.forName("com.teamtea.eclipticseasons.api.constant.solar.SolarTerm");
            for (Object constant : solarTerm.getEnumConstants())
                if (!"NONE".equals(((Enum<?>) constant).name()))
                    eclipticTerms.add(constant);
        } catch (ReflectiveOperationException | LinkageError e) {
            // A null eclipticDay makes year() skip the Ecliptic adapter.
            eclipticDay = null;
        }
    }

    private static String name(Object constant) {
        // Locale.ROOT keeps the lowercasing the same under any default locale.
        return ((Enum<?>) constant).name().toLowerCase(Locale.ROOT);
    }
}
