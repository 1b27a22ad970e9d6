// Stand-in for Minecraft's BlockPosTracker; not part of the mod.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public record BlockPosTracker(BlockPos pos) implements PositionTracker {
    @Override
    public Vec3 currentPosition() { return Vec3.m_82512_(pos); }
}
