package net.cylatra.mcafamilylife.compat;

import java.lang.reflect.Method;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.cylatra.mcafamilylife.McaFamilyLife;

/**
 * Townstead's calendar, read by reflection.
 */
public final class TownsteadCalendar {

    /** A calendar date, as Townstead reports it. */
    public record Date(int year, int month, int day, int dayOfYear) {
        public boolean sameDayOfYear(Date other) {
            // Year and dayOfYear are ignored, so a birthday matches in any year. A null date never
            // matches.
            return other != null && month == other.month && day == other.day;
        }
    }

    private TownsteadCalendar() {}

    /**
     * Whether Townstead's calendar answers: it was found by the probe and has not been disabled since.
     */
    public static boolean available() {
        probe();
        return available;
    }

    /**
     * A reflective call has failed: the calendar is turned off, with one warning.
     */
    public static void disable(RuntimeException cause) {
        // Only the first failure logs. Later calls do nothing.
        if (!available) return;
        available = false;
        McaFamilyLife.LOGGER.warn(
                "Townstead's calendar stopped working; Family Life birthdays are off", cause);
    }

    /** Townstead's world day. */
    public static int today(MinecraftServer server) {
        // Unboxes Townstead's Long and narrows it to int, so a day past Integer.MAX_VALUE wraps.
        return (int) (long) (Long) invoke(worldDay, null, server);
    }

    public static Date dateOf(MinecraftServer server, int day) {
        // Widened to long to match the dateOf(MinecraftServer, long) signature.
        return date(invoke(dateOf, null, server, (long) day));
    }

    /** A villager's birthday date. */
    public static Date birthday(MinecraftServer server, Entity villager) {
        return date(invoke(birthdayOf, null, server, villager));
    }

    /** The world day a date falls on. */
    public static int dayOf(MinecraftServer server, Date date) {
        return (int) (long) (Long) invoke(worldDayForDate, null, server, date.year(), date.month(), date.day());
    }

    /**
     * The day in Townstead's long date style, with fallback text filled into its translations.
     */
    public static Component format(MinecraftServer server, int day) {
        return withFallbacks((Component) invoke(format, null, server, (long) day, longStyle));
    }

    /**
     * Copies the component, giving every translatable part a fallback text: its own if it has one,
     * otherwise Townstead's English text for the key, so a client without the translation shows
     * text rather than the raw key.
     */
    private static Component withFallbacks(Component component) {
        MutableComponent copy;
        if (component.m_214077_() instanceof TranslatableContents contents) {
            // Cloned so the source component's arguments are left untouched.
            Object[] args = contents.m_237523_().clone();
            for (int i = 0; i < args.length; i++)
                if (args[i] instanceof Component arg) args[i] = withFallbacks(arg);
            // Prefers the component's own fallback. Otherwise uses Townstead's English text, and
            // null when neither exists.
            String text = contents.m_264577_() != null ? contents.m_264577_() : lang(contents.m_237508_());
            // With no text available, a plain translatable keeps the raw key.
            copy = text == null
                    ? Component.m_237110_(contents.m_237508_(), args)
                    : Component.m_264642_(contents.m_237508_(), text, args);
            copy.m_6270_(component.m_7383_());
        } else {
            copy = component.m_6879_().m_6270_(component.m_7383_());
        }
        // Siblings are rebuilt the same way, in their original order.
        for (Component sibling : component.m_7360_()) copy.m_7220_(withFallbacks(sibling));
        return copy;
    }

    private static String lang(String key) {
        if (findLang == null) return null;
        try {
            return (String) findLang.invoke(null, key, "en_us");
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The active profile's year length, or 0 without an active profile. */
    public static int daysPerYear(MinecraftServer server) {
        Object profile = invoke(activeProfile, null, server);
        return profile == null ? 0 : (int) invoke(daysPerYear, profile);
    }

    private static Date date(Object date) {
        if (date == null) return null;
        int m = (int) invoke(month, date);
        // Year and dayOfYear are read only after month and day pass the check.
        int d = (int) invoke(day, date);
        // A date without a positive month and day reads as no date at all.
        return m > 0 && d > 0
                ? new Date((int) invoke(year, date), m, d, (int) invoke(dayOfYear, date))
                : null;
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked so callers can hand it to disable.
            throw new IllegalStateException("Townstead calendar call failed: " + method.getName(), e);
        }
    }

    // --- probe ---

    private static boolean probed;
    private static boolean available;

    private static Method worldDay, dateOf, birthdayOf, worldDayForDate, format, activeProfile, daysPerYear;
    private static Method year, month, day, dayOfYear;
    private static Object longStyle;

    /**
     * Townstead's own lang lookup, if present; used for English fallback text.
     */
    private static Method findLang;

    private static synchronized void probe() {
        if (probed) return;
        probed = true;
        // Without Townstead the probe stays off silently, and it is never retried.
        if (!Compat.townstead()) return;
        try {
            Class<?> calendar = Class.forName("com.aetherianartificer.townstead.calendar.TownsteadCalendar");
            Class<?> date = Class.forName("com.aetherianartificer.townstead.calendar.CalendarDate");
            Class<?> formatter = Class.forName("com.aetherianartificer.townstead.calendar.CalendarDateFormatter");
            Class<?> style = Class.forName("com.aetherianartificer.townstead.calendar.CalendarDateFormatter$Style");
            Class<?> profile = Class.forName("com.aetherianartificer.townstead.calendar.CalendarProfile");

            worldDay = calendar.getMethod("worldDay", MinecraftServer.class);
            dateOf = calendar.getMethod("dateOf", MinecraftServer.class, long.class);
            worldDayForDate = calendar.getMethod("worldDayForDate", MinecraftServer.class, int.class, int.class, int.class);
            activeProfile = calendar.getMethod("activeProfile", MinecraftServer.class);
            // birthdayOf is matched by name and arity; the last matching overload found wins.
            for (Method method : calendar.getMethods())
                if (method.getName().equals("birthdayOf") && method.getParameterCount() == 2) birthdayOf = method;
            format = formatter.getMethod("format", MinecraftServer.class, long.class, style);
            longStyle = style.getField("LONG").get(null);
            daysPerYear = profile.getMethod("daysPerYear");

            year = date.getMethod("year");
            month = date.getMethod("monthIndex");
            day = date.getMethod("dayOfMonth");
            dayOfYear = date.getMethod("dayOfYear");
            // Only birthdayOf is allowed to be absent without an exception, so it alone decides
            // availability here.
            available = birthdayOf != null;
            // The lang lookup is optional. Its absence leaves the calendar available and only
            // loses the English fallback.
            try {
                findLang = Class.forName("com.aetherianartificer.townstead.data.DataPackLang")
                        .getMethod("find", String.class, String.class);
            } catch (ReflectiveOperationException e) {
                findLang = null;
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            available = false;
        }
        if (available)
            McaFamilyLife.LOGGER.info("Townstead found: using its calendar and villager birthdays");
        else
            McaFamilyLife.LOGGER.warn("Townstead found, but its calendar couldn't be read; Family Life birthdays are off");
    }
}
