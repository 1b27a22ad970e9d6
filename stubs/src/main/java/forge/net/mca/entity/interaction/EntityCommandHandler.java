// Stand-in for MCA's EntityCommandHandler; not part of the mod.
package forge.net.mca.entity.interaction;

import forge.net.mca.entity.VillagerLike;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public abstract class EntityCommandHandler<T extends Entity & VillagerLike<?>> {
    @Nullable
    protected Player interactingPlayer;
    protected final T entity;

    public EntityCommandHandler(T entity) {
        this.entity = entity;
    }

    /** Runs a GUI button or dialogue command; true when handled (a GUI then closes). */
    public boolean handle(ServerPlayer player, String command) {
        return false;
    }
}
