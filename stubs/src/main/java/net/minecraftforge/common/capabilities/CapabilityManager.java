// Stand-in for Forge's CapabilityManager; not part of the mod.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public enum CapabilityManager {
    INSTANCE;

    private final Map<String, Capability<?>> providers = new HashMap<>();

    /** The one capability for the token's type (the same type name gives the same instance). */
    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return INSTANCE.get(type.getType(), false);
    }

    @SuppressWarnings("unchecked")
    synchronized <T> Capability<T> get(String realName, boolean registering) {
        Capability<T> cap = (Capability<T>) providers.computeIfAbsent(realName, Capability::new);
        if (registering) cap.registered = true;
        return cap;
    }

    static String internalName(Class<?> type) {
        return type.getName().replace('.', '/');
    }
}
