// Stand-in for MCA's Gender; not part of the mod.
package forge.net.mca.entity.ai.relationship;

public enum Gender {
    UNASSIGNED, MALE, FEMALE
}
