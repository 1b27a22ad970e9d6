// Stand-in for Minecraft's DamageSource; not part of the mod.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity entity) {
    public Entity m_7639_() { return entity; }
}
