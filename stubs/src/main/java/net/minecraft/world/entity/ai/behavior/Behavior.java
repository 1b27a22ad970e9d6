// Stand-in for Minecraft's Behavior; not part of the mod.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public abstract class Behavior<E extends LivingEntity> {
    protected boolean checkExtraStartConditions(ServerLevel level, E owner) { return true; }

    protected void start(ServerLevel level, E owner, long gameTime) {}

    /**
     * Skips Minecraft's required-memory check and running-status tracking.
     */
    public final boolean tryStart(ServerLevel level, E owner, long gameTime) {
        if (!checkExtraStartConditions(level, owner)) return false;
        start(level, owner, gameTime);
        return true;
    }
}
