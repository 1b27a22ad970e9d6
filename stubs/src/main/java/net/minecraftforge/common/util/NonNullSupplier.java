// Stand-in for Forge's NonNullSupplier; not part of the mod.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
