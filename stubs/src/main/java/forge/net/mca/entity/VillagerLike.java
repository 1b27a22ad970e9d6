// Stand-in for MCA's VillagerLike; not part of the mod.
package forge.net.mca.entity;

import forge.net.mca.entity.ai.DialogueType;
import forge.net.mca.entity.ai.Messenger;
import forge.net.mca.entity.ai.brain.VillagerBrain;
import forge.net.mca.entity.ai.relationship.AgeState;
import forge.net.mca.entity.ai.relationship.CompassionateEntity;
import forge.net.mca.entity.ai.relationship.EntityRelationship;
import forge.net.mca.entity.interaction.EntityCommandHandler;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public interface VillagerLike<E extends Entity & VillagerLike<E>> extends Messenger {
    VillagerBrain<?> getVillagerBrain();

    EntityCommandHandler<?> getInteractions();

    AgeState getAgeState();

    @Override
    default DialogueType getDialogueType(Player receiver) {
        if (this instanceof CompassionateEntity<?> compassionate) {
            EntityRelationship relationships = compassionate.getRelationships();
            if (relationships.isMarriedTo(receiver.m_20148_())) return DialogueType.SPOUSE;
            if (relationships.isEngagedWith(receiver.m_20148_())) return DialogueType.ENGAGED;
        }
        return DialogueType.fromAge(getAgeState());
    }
}
