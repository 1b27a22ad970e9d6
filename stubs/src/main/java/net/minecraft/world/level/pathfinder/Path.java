// Stand-in for Minecraft's Path; not part of the mod.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public record Path(BlockPos target, boolean reached) {
    public boolean m_77403_() { return reached; }
}
