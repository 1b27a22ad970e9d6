// Stand-in for Townstead's CalendarDateFormatter; not part of the mod.
package com.aetherianartificer.townstead.calendar;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public final class CalendarDateFormatter {
    public enum Style { LONG, MEDIUM, SHORT, WITH_WEEKDAY }

    /** "townstead.calendar.format.<style>" with month, day, year and weekday. */
    public static Component format(MinecraftServer server, long worldDay, Style style) {
        CalendarDate d = TownsteadCalendar.dateOf(server, worldDay);
        return Component.m_237110_("townstead.calendar.format." + style.name().toLowerCase(Locale.ROOT),
                Component.m_237115_("townstead.calendar.month." + d.monthIndex()), d.dayOfMonth(), d.year(),
                Component.m_237115_("townstead.calendar.weekday." + d.dayOfWeek()));
    }
}
