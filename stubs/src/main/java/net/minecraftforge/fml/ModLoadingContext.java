// Stand-in for Forge's ModLoadingContext; not part of the mod.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeNamespace = "minecraft";
    private Object extension;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    // Set by ModLoader around each mod's construction and lifecycle events.
    void setActive(String modId, Object extension) {
        this.activeNamespace = modId;
        this.extension = extension;
    }

    @SuppressWarnings("unchecked")
    public <T> T extension() {
        return (T) extension;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        new ModConfig(type, spec, activeNamespace);
    }
}
