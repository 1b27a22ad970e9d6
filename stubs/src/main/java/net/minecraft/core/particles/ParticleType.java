// Stand-in for Minecraft's ParticleType; not part of the mod.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {}
