// Stand-in for Forge's ConfigTracker; not part of the mod.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new ArrayList<>();

    void trackConfig(ModConfig config) {
        configs.add(config);
    }

    // Reads (or writes with defaults) <dir>/<modid>-<type>.toml for every config of this type.
    public void loadConfigs(ModConfig.Type type, Path configBasePath) {
        try {
            Files.createDirectories(configBasePath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ModConfig config : configs) {
            if (config.getType() != type) continue;
            // Unlike Forge, the file is not watched for later edits, and no ModConfigEvent.Loading
            // is posted to the mod's bus once its data is set.
            CommentedFileConfig data = CommentedFileConfig.builder(configBasePath.resolve(config.getFileName())).sync()
                    .preserveInsertionOrder().writingMode(WritingMode.REPLACE).build();
            data.load();
            config.setConfigData(data);
        }
    }

    public void unloadConfigs(ModConfig.Type type) {
        for (ModConfig config : configs) {
            CommentedFileConfig data = config.getConfigData();
            if (config.getType() == type && data != null) {
                config.setConfigData(null);
                data.close();
            }
        }
    }
}
