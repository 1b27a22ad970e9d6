// Stand-in for Minecraft's PathNavigation: open ground, so every path reaches its target; not part of the mod.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    private final Mob mob;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public Path m_6570_(Entity target, int accuracy) { return m_7864_(target.m_20183_(), accuracy); }

    public Path m_7864_(BlockPos pos, int accuracy) { return mob.m_9236_() == null ? null : new Path(pos, true); }
}
