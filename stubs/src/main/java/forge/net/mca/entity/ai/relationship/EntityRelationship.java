// Stand-in for MCA's EntityRelationship; not part of the mod.
package forge.net.mca.entity.ai.relationship;

import java.util.Optional;
import java.util.UUID;

import forge.net.mca.entity.ai.relationship.family.FamilyTreeNode;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public interface EntityRelationship {
    FamilyTreeNode getFamilyEntry();

    default RelationshipState getRelationshipState() {
        return getFamilyEntry().getRelationshipState();
    }

    default Optional<UUID> getPartnerUUID() {
        return Optional.ofNullable(getFamilyEntry().partner());
    }

    default boolean isMarriedTo(UUID uuid) {
        return getRelationshipState().isMarried() && uuid.equals(getFamilyEntry().partner());
    }

    default boolean isEngagedWith(UUID uuid) {
        return getRelationshipState() == RelationshipState.ENGAGED && uuid.equals(getFamilyEntry().partner());
    }

    default boolean isPromisedTo(UUID uuid) {
        return getRelationshipState() == RelationshipState.PROMISED && uuid.equals(getFamilyEntry().partner());
    }

    default void marry(Entity spouse) {
        getFamilyEntry().updatePartner(spouse, spouse instanceof Player
                ? RelationshipState.MARRIED_TO_PLAYER : RelationshipState.MARRIED_TO_VILLAGER);
    }

    default void engage(Entity spouse) {
        getFamilyEntry().updatePartner(spouse, RelationshipState.ENGAGED);
    }

    default void promise(Entity spouse) {
        getFamilyEntry().updatePartner(spouse, RelationshipState.PROMISED);
    }
}
