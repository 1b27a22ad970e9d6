// Stand-in for Minecraft's MobEffect; not part of the mod.
package net.minecraft.world.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final String name;
    private final boolean instantenous;

    public MobEffect(String name, boolean instantenous) {
        this.name = name;
        this.instantenous = instantenous;
    }

    public boolean m_8093_() {
        return instantenous;
    }

    public void m_19461_(Entity source, Entity indirectSource, LivingEntity target, int amplifier, double health) {
        if (this == MobEffects.f_19601_) {
            target.m_5634_((int) (health * (4 << amplifier) + 0.5));
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
