// Stand-in for Minecraft's MobEffect; not part of the mod.
package net.minecraft.world.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public record MobEffect(String name, boolean instantenous) {
    public boolean m_8093_() { return instantenous; }

    public void m_19461_(Entity source, Entity indirectSource, LivingEntity target, int amplifier, double health) {
        // Only healing is handled here, unlike Minecraft, which also harms and reverses for
        // undead.
        if (this == MobEffects.f_19601_) target.m_5634_((int) (health * (4 << amplifier) + 0.5));
    }
}
