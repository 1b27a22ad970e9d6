// Stand-in for Minecraft's EntityTracker; not part of the mod.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record EntityTracker(Entity entity, boolean trackEyeHeight) implements PositionTracker {
    @Override
    public Vec3 currentPosition() {
        Vec3 pos = entity.m_20182_();
        return trackEyeHeight ? new Vec3(pos.f_82479_, entity.m_20188_(), pos.f_82481_) : pos;
    }
}
