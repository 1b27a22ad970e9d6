// Stand-in for MCA's VillagerCommandHandler; not part of the mod.
package forge.net.mca.entity.interaction;

import java.util.Optional;

import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.ai.Memories;
import forge.net.mca.entity.ai.MoveState;
import net.minecraft.server.level.ServerPlayer;

public class VillagerCommandHandler extends EntityCommandHandler<VillagerEntityMCA> {
    public VillagerCommandHandler(VillagerEntityMCA entity) {
        super(entity);
    }

    /**
     * Only move-state and gift commands are handled in this stub. MCA's villager handler also
     * serves the other interaction buttons.
     */
    @Override
    public boolean handle(ServerPlayer player, String command) {
        Memories memory = entity.getVillagerBrain().getMemoriesForPlayer(player);
        Optional<MoveState> moveState = MoveState.byCommand(command);
        if (moveState.isPresent()) {
            entity.getVillagerBrain().setMoveState(moveState.get(), player);
            return true;
        }
        // a command may carry ".argument"
        if (!command.equals("gift") && !command.startsWith("gift.")) return super.handle(player, command);
        entity.getRelationships().giveGift(player, memory);
        return true;
    }
}
