// Stand-in for Forge's ConfigTracker; not part of the mod.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Set;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final EnumMap<ModConfig.Type, Set<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);

    void trackConfig(ModConfig config) {
        configSets.computeIfAbsent(config.getType(), t -> new LinkedHashSet<>()).add(config);
    }

    // Reads (or writes with defaults) <dir>/<modid>-<type>.toml for every config of this type.
    public void loadConfigs(ModConfig.Type type, Path configBasePath) {
        try {
            Files.createDirectories(configBasePath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ModConfig config : configSets.getOrDefault(type, Set.of())) {
            Path file = configBasePath.resolve(config.getFileName());
            CommentedFileConfig data = CommentedFileConfig.builder(file).sync().preserveInsertionOrder()
                    .writingMode(WritingMode.REPLACE).build();
            data.load();
            config.setConfigData(data);
        }
    }

    public void unloadConfigs(ModConfig.Type type) {
        for (ModConfig config : configSets.getOrDefault(type, Set.of())) {
            CommentedFileConfig data = config.getConfigData();
            if (data == null) continue;
            config.setConfigData(null);
            data.close();
        }
    }
}
