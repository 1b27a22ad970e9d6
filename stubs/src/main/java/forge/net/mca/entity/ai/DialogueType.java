// Stand-in for MCA's DialogueType; not part of the mod.
package forge.net.mca.entity.ai;

import forge.net.mca.entity.ai.relationship.AgeState;

public enum DialogueType {
    ADULT, UNASSIGNED, BABY, CHILD, TODDLER, SPOUSE, TEEN, ENGAGED;

    public static DialogueType fromAge(AgeState age) {
        return switch (age) {
            case BABY -> BABY;
            case TODDLER -> TODDLER;
            case CHILD -> CHILD;
            case TEEN -> TEEN;
            default -> ADULT;
        };
    }
}
