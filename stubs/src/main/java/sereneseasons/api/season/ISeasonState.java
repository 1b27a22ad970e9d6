// Stand-in for Serene Seasons' ISeasonState; not part of the mod.
package sereneseasons.api.season;

/** Durations in ticks; getDay is the 0-based day within the cycle. */
public interface ISeasonState {
    int getDayDuration();

    int getSubSeasonDuration();

    int getSeasonCycleTicks();

    default int getCycleDuration() { return getSubSeasonDuration() * Season.SubSeason.values().length; }

    default int getDay() { return getSeasonCycleTicks() / getDayDuration(); }
}
