// Stand-in for MCA's FamilyTreeNode; not part of the mod.
package forge.net.mca.entity.ai.relationship.family;

import java.util.UUID;

import forge.net.mca.entity.ai.relationship.Gender;
import forge.net.mca.entity.ai.relationship.RelationshipState;
import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public final class FamilyTreeNode {
    private final FamilyTree tree;
    private final UUID id;
    private final boolean isPlayer;
    private final Gender gender;
    @Nullable private UUID father;
    @Nullable private UUID mother;
    @Nullable private UUID partner;
    private RelationshipState relationshipState = RelationshipState.SINGLE;

    FamilyTreeNode(FamilyTree tree, UUID id, boolean isPlayer, Gender gender) {
        this.tree = tree;
        this.id = id;
        this.isPlayer = isPlayer;
        this.gender = gender;
    }

    public Gender gender() { return gender; }
    @Nullable public UUID partner() { return partner; }
    public RelationshipState getRelationshipState() { return relationshipState; }

    public boolean isParent(UUID uuid) {
        return uuid.equals(father) || uuid.equals(mother);
    }

    // A parent, a child, or someone sharing a parent.
    public boolean isRelative(UUID uuid) {
        if (uuid.equals(id)) return false;
        if (isParent(uuid)) return true;
        return tree.getOrEmpty(uuid).filter(other -> other.isParent(id)
                || father != null && other.isParent(father) || mother != null && other.isParent(mother)).isPresent();
    }

    // Fills the free slot; with none set, the parent's gender picks it (female or unknown: mother).
    public void assignParent(UUID parent) {
        if (father == null && mother != null) father = parent;
        else if (mother == null && father != null) mother = parent;
        else if (tree.getOrEmpty(parent).map(FamilyTreeNode::gender).orElse(Gender.UNASSIGNED) == Gender.MALE) father = parent;
        else mother = parent;
    }

    private void setPartner(@Nullable UUID partner, RelationshipState state) {
        this.partner = partner;
        this.relationshipState = state;
    }

    // Sets both sides; the previous partner is left single.
    public void updatePartner(Entity newPartner, RelationshipState state) {
        UUID next = newPartner.m_20148_();
        if (partner != null && !partner.equals(next)) {
            tree.getOrEmpty(partner).filter(n -> id.equals(n.partner)).ifPresent(n -> n.setPartner(null, RelationshipState.SINGLE));
        }
        setPartner(next, state);
        tree.getOrCreate(newPartner).setPartner(id, state.isMarried()
                ? (isPlayer ? RelationshipState.MARRIED_TO_PLAYER : RelationshipState.MARRIED_TO_VILLAGER) : state);
    }
}
