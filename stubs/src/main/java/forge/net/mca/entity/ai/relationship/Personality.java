// Stand-in for MCA's Personality; not part of the mod.
package forge.net.mca.entity.ai.relationship;

public enum Personality {
    UNASSIGNED, FRIENDLY, FLIRTY, WITTY, SENSITIVE, GRUMPY, PEPPY
}
