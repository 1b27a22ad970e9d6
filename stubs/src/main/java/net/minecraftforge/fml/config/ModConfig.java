// Stand-in for Forge's ModConfig; not part of the mod.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    /**
     * Only SERVER exists here, where Forge also has COMMON and CLIENT.
     */
    public enum Type {
        SERVER
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private CommentedFileConfig configData;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        ConfigTracker.INSTANCE.trackConfig(this);
    }

    public Type getType() {
        return type;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase() + ".toml";
    }

    public CommentedFileConfig getConfigData() {
        return configData;
    }

    void setConfigData(CommentedFileConfig data) {
        this.configData = data;
        spec.acceptConfig(data);
    }
}
