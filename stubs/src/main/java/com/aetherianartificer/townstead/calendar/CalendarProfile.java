// Stand-in for Townstead's CalendarProfile; not part of the mod.
package com.aetherianartificer.townstead.calendar;

public record CalendarProfile(int daysPerWeek, int months, int daysPerMonth) {
    public int daysPerYear() { return months * daysPerMonth; }
}
