// Stand-in for Serene Seasons' SeasonHelper; not part of the mod.
package sereneseasons.api.season;

import net.minecraft.world.level.Level;

public class SeasonHelper {
    /** Config defaults: 24000-tick days, 8-day sub-seasons. The cycle counter here is the level's day time
     *  (so /time moves it; real Serene Seasons counts ticks itself), wrapped to the 12-sub-season year. */
    public static ISeasonState getSeasonState(Level level) {
        int day = 24000, sub = 8 * day;
        return new State(day, sub, (int) Math.floorMod(level.m_46468_(), 12L * sub));
    }

    record State(int getDayDuration, int getSubSeasonDuration, int getSeasonCycleTicks) implements ISeasonState {}
}
