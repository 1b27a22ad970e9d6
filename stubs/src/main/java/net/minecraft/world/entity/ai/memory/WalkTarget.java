// Stand-in for Minecraft's WalkTarget; not part of the mod.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;

/**
 * Vanilla also offers constructors taking an entity or a position vector.
 */
public record WalkTarget(PositionTracker target, float speedModifier, int closeEnoughDist) {
    public WalkTarget(BlockPos pos, float speedModifier, int closeEnoughDist) {
        this(new BlockPosTracker(pos), speedModifier, closeEnoughDist);
    }

    public PositionTracker getTarget() { return target; }

    public float getSpeedModifier() { return speedModifier; }

    public int getCloseEnoughDist() { return closeEnoughDist; }
}
