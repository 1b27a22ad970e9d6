// Stand-in for Townstead's CalendarDate; not part of the mod.
package com.aetherianartificer.townstead.calendar;

/** Display year; month, day of month and day of year 1-based; day of week 0-based; season null here. */
public record CalendarDate(int year, int monthIndex, int dayOfMonth, int dayOfWeek, int dayOfYear, Object season) {}
