// Stand-in for Minecraft's Registry; not part of the mod.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();

    public T register(ResourceLocation id, T value) {
        // A repeated id replaces the old value here; Minecraft's registries reject duplicate ids.
        byId.put(id, value);
        keys.put(value, id);
        return value;
    }

    public Optional<T> m_6612_(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    public ResourceLocation getKey(T value) { return keys.get(value); }

    public void bindTag(TagKey<T> tag, List<T> values) { tags.put(tag, values.stream().map(Holder::direct).toList()); }

    public Iterable<Holder<T>> m_206058_(TagKey<T> tag) { return tags.getOrDefault(tag, List.of()); }
}
