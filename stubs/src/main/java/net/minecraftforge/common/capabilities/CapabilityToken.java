// Stand-in for Forge's CapabilityToken; not part of the mod.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

// Subclassed anonymously, e.g. new CapabilityToken<Store>() {}, to name the type.
public abstract class CapabilityToken<T> {
    protected final Class<?> getType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<?>) (type instanceof ParameterizedType p ? p.getRawType() : type);
    }
}
