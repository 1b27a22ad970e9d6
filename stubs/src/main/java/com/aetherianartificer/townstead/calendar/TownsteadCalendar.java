// Stand-in for Townstead's TownsteadCalendar; not part of the mod.
package com.aetherianartificer.townstead.calendar;

import forge.net.mca.entity.VillagerEntityMCA;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;

/** A plain calendar: 4 months of 28 days, 7-day weeks; the world day is the overworld's day count plus 10. */
public final class TownsteadCalendar {
    /** Host: while set, every call throws, as a broken Townstead would. */
    public static boolean broken;
    private static final CalendarProfile PROFILE = new CalendarProfile(7, 4, 28);

    public static long worldDay(MinecraftServer server) {
        activeProfile(server); // throws while broken
        return server.m_129783_().m_46468_() / 24000 + 10;
    }

    public static CalendarDate dateOf(MinecraftServer server, long worldDay) {
        CalendarProfile p = activeProfile(server);
        int d = (int) Math.floorMod(worldDay, p.daysPerYear());
        return new CalendarDate(1 + (int) Math.floorDiv(worldDay, p.daysPerYear()), d / p.daysPerMonth() + 1,
                d % p.daysPerMonth() + 1, (int) Math.floorMod(worldDay, p.daysPerWeek()), d + 1, null);
    }

    /** Month and day are clamped to the year's layout. */
    public static long worldDayForDate(MinecraftServer server, int year, int month, int day) {
        CalendarProfile p = activeProfile(server);
        month = Math.max(1, Math.min(p.months(), month));
        day = Math.max(1, Math.min(p.daysPerMonth(), day));
        return (long) (year - 1) * p.daysPerYear() + (month - 1) * p.daysPerMonth() + day - 1;
    }

    public static CalendarProfile activeProfile(MinecraftServer server) {
        if (broken) throw new IllegalStateException("Townstead calendar is broken");
        return PROFILE;
    }

    /** The birth is stamped on first ask: a day of the past year, from the villager's UUID. */
    public static CalendarDate birthdayOf(MinecraftServer server, VillagerEntityMCA villager) {
        CompoundTag data = villager.getPersistentData();
        if (!data.contains("townstead_birth")) data.putLong("townstead_birth",
                worldDay(server) - 1 - Math.floorMod(villager.m_20148_().hashCode(), PROFILE.daysPerYear()));
        return dateOf(server, data.getLong("townstead_birth"));
    }
}
