// Stand-in for Ecliptic Seasons' EclipticUtil; not part of the mod.
package com.teamtea.eclipticseasons.api.util;

import com.teamtea.eclipticseasons.api.constant.solar.SolarTerm;
import com.teamtea.eclipticseasons.config.CommonConfig;
import net.minecraft.world.level.Level;

public class EclipticUtil {
    /** The day within the solar year (as the Forge 1.20.1 builds), counted from the level's day time. */
    public static int getNowSolarDay(Level level) {
        return (int) Math.floorMod(level.m_46468_() / 24000, 24L * CommonConfig.Season.lastingDaysOfEachTerm.get());
    }

    public static SolarTerm getNowSolarTerm(Level level) {
        return SolarTerm.values()[getNowSolarDay(level) / CommonConfig.Season.lastingDaysOfEachTerm.get()];
    }
}
