// Stand-in for MCA's Personality; not part of the mod.
package forge.net.mca.entity.ai.relationship;

public enum Personality {
    UNASSIGNED, ATHLETIC, CONFIDENT, FRIENDLY, FLIRTY, WITTY, SHY, GLOOMY, SENSITIVE, GREEDY, ODD, LAZY, GRUMPY, PEPPY
}
