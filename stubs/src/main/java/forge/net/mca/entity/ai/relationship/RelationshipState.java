// Stand-in for MCA's RelationshipState; not part of the mod.
package forge.net.mca.entity.ai.relationship;

public enum RelationshipState {
    SINGLE("notMarried"), PROMISED("promised"), ENGAGED("engaged"), MARRIED_TO_VILLAGER("married"),
    MARRIED_TO_PLAYER("marriedToPlayer");

    private final String icon;

    RelationshipState(String icon) {
        this.icon = icon;
    }

    public boolean isMarried() {
        return this == MARRIED_TO_VILLAGER || this == MARRIED_TO_PLAYER;
    }

    // As in MCA: a marriage to a player counts as a plain marriage.
    public RelationshipState base() {
        return this == MARRIED_TO_PLAYER ? MARRIED_TO_VILLAGER : this;
    }

    public String getIcon() {
        return icon;
    }
}
