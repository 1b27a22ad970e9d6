// Stand-in for MCA's AgeState; not part of the mod.
package forge.net.mca.entity.ai.relationship;

public enum AgeState {
    UNASSIGNED, BABY, TODDLER, CHILD, TEEN, ADULT
}
