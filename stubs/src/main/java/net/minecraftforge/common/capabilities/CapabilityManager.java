// Stand-in for Forge's CapabilityManager; not part of the mod.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CapabilityManager {
    private static final Map<Class<?>, Capability<?>> CAPABILITIES = new ConcurrentHashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return get(type.getType());
    }

    // The one capability of a type (the same type gives the same instance).
    @SuppressWarnings("unchecked")
    static <T> Capability<T> get(Class<?> type) {
        return (Capability<T>) CAPABILITIES.computeIfAbsent(type, t -> new Capability<>());
    }
}
