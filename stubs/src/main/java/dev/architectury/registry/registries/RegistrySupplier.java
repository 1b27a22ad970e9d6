// Stand-in for Architectury's RegistrySupplier; not part of the mod.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

// What a DeferredRegister hands out: the value is created once, on first get().
public final class RegistrySupplier<T> implements Supplier<T> {
    private final Supplier<T> factory;
    private T value;

    public RegistrySupplier(Supplier<T> factory) {
        this.factory = factory;
    }

    @Override
    public synchronized T get() {
        if (value == null) value = factory.get();
        return value;
    }
}
