// Stand-in for Minecraft's Mob; not part of the mod.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;

    protected Mob(EntityType<?> type, Level level) { super(type, level); }

    public PathNavigation m_21573_() { return navigation; }

    public LivingEntity m_5448_() { return target; }

    public void setTarget(LivingEntity target) { this.target = target; }

    @Override
    protected void aiStep() {
        WalkTarget walk = m_6274_().m_21952_(MemoryModuleType.f_26370_).orElse(null);
        if (walk == null || m_5803_()) return;
        Vec3 here = m_20182_(), there = walk.getTarget().currentPosition();
        double distance = here.distanceTo(there);
        if (distance <= walk.getCloseEnoughDist()) {
            m_6274_().eraseMemory(MemoryModuleType.f_26370_);
            return;
        }
        // Moves straight toward the walk target by at most 0.5 times its speed modifier per call,
        // unlike Minecraft's path-following movement.
        double step = Math.min(distance, 0.5 * walk.getSpeedModifier()) / distance;
        setPos(here.f_82479_ + (there.f_82479_ - here.f_82479_) * step, here.y + (there.y - here.y) * step,
                here.f_82481_ + (there.f_82481_ - here.f_82481_) * step);
    }
}
