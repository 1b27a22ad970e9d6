// Stand-in for Ecliptic Seasons' CommonConfig; not part of the mod.
package com.teamtea.eclipticseasons.config;

public class CommonConfig {
    public static class Season {
        /** A ForgeConfigSpec.IntValue in Ecliptic Seasons; here the setting at its default. */
        public static final IntValue lastingDaysOfEachTerm = new IntValue();
    }

    public static class IntValue {
        public Integer get() {
            return 7;
        }
    }
}
