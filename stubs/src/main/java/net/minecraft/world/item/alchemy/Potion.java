// Stand-in for Minecraft's Potion; not part of the mod.
package net.minecraft.world.item.alchemy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private static final Map<String, Potion> BY_NAME = new HashMap<>();

    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
        BY_NAME.put(name, this);
    }

    public static Potion byName(String name) {
        // Unknown names give WATER here; Minecraft's registry lookup gives its empty potion.
        return BY_NAME.getOrDefault(name.replace("minecraft:", ""), Potions.WATER);
    }

    public String getName() { return name; }

    public List<MobEffectInstance> getEffects() { return effects; }
}
