// Stand-in for Minecraft's Potions; not part of the mod.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public final class Potions {
    public static final Potion WATER = new Potion("water");
    public static final Potion HEALING = new Potion("healing", new MobEffectInstance(MobEffects.f_19601_, 1, 0));
}
