// Stand-in for what Architectury's DeferredRegister hands out; not part of the mod.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

// Creates the value once, on first get().
public final class SimpleRegistrySupplier<T> implements RegistrySupplier<T> {
    private final ResourceLocation id;
    private final Supplier<T> factory;
    private T value;

    public SimpleRegistrySupplier(ResourceLocation id, Supplier<T> factory) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public synchronized T get() {
        if (value == null) value = factory.get();
        return value;
    }
}
