// Stand-in for Minecraft's MobEffects; not part of the mod.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19601_ = new MobEffect("instant_health", true);
    public static final MobEffect f_19605_ = new MobEffect("regeneration", false);
}
