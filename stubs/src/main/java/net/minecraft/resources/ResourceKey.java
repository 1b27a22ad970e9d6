// Stand-in for Minecraft's ResourceKey; not part of the mod.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Interned, so keys compare with ==.
public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final String name;

    private ResourceKey(String name) { this.name = name; }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceLocation registry, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent("ResourceKey[" + registry + " / " + location + "]", ResourceKey::new);
    }

    @Override
    public String toString() { return name; }
}
