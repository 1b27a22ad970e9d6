// Stand-in for Minecraft's MobEffectInstance; not part of the mod.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier) {
    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier); }

    public MobEffect m_19544_() { return effect; }

    public int m_19564_() { return amplifier; }
}
