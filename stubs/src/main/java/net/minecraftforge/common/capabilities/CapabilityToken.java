// Stand-in for Forge's CapabilityToken; not part of the mod.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Subclass it anonymously, e.g. {@code new CapabilityToken<Store>() {}}, to name the type. */
public abstract class CapabilityToken<T> {
    protected final String getType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType p) type = p.getRawType();
        if (!(type instanceof Class<?> clazz)) throw new IllegalStateException("Capability type must be a class: " + type);
        return CapabilityManager.internalName(clazz);
    }
}
