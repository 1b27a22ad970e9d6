// Stand-in for Minecraft's FoodProperties; not part of the mod.
package net.minecraft.world.food;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Only nutrition and effects; Minecraft's FoodProperties also holds saturation and meat,
 * always-edible and fast-food flags.
 */
public record FoodProperties(int nutrition, List<Pair<MobEffectInstance, Float>> effects) {
    public int m_38744_() { return nutrition; }

    public List<Pair<MobEffectInstance, Float>> m_38749_() { return effects; }

    public static class Builder {
        private int nutrition;
        private final List<Pair<MobEffectInstance, Float>> effects = new ArrayList<>();

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder effect(MobEffectInstance effect, float chance) {
            effects.add(Pair.of(effect, chance));
            return this;
        }

        public FoodProperties build() { return new FoodProperties(nutrition, List.copyOf(effects)); }
    }
}
