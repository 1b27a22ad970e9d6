// Stand-in for Forge's ModList; not part of the mod.
package net.minecraftforge.fml;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> mods = new CopyOnWriteArraySet<>(Set.of("forge", "minecraft", "mca"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }

    // Host: makes an optional mod (townstead, sereneseasons, eclipticseasons) present.
    public void install(String modId) {
        mods.add(modId);
    }

    public void uninstall(String modId) {
        mods.remove(modId);
    }
}
