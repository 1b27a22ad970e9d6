// Stand-in for MCA's EntityCommandHandler; not part of the mod.
package forge.net.mca.entity.interaction;

import forge.net.mca.entity.VillagerLike;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public abstract class EntityCommandHandler<T extends Entity & VillagerLike<?>> {
    protected final T entity;

    public EntityCommandHandler(T entity) {
        this.entity = entity;
    }

    // Runs a GUI button or dialogue command; true when handled.
    public boolean handle(ServerPlayer player, String command) {
        return false;
    }
}
