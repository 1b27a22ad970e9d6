// Stand-in for Forge's ForgeConfigSpec; not part of the mod.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);
    private final List<ConfigValue<?>> values;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    // null unloads; incorrect data is corrected and, for a file, saved, as Forge does
    public void acceptConfig(CommentedConfig data) {
        if (data != null && correct(data, true)) {
            LOGGER.warn("Configuration file {} is not correct. Correcting", data instanceof FileConfig file ? file.getNioPath() : data);
            correct(data, false);
            if (data instanceof FileConfig file) file.save();
        }
        childConfig = data;
    }

    // Bad values go back to the default and every entry gets the spec's comment; entries the spec doesn't know are kept.
    private boolean correct(CommentedConfig config, boolean dryRun) {
        // Only the spec's own entries are visited, so unknown keys stay; Forge's correction
        // removes keys the spec does not define.
        for (ConfigValue<?> value : values) {
            Object present = config.get(value.path);
            boolean badValue = !value.test(present);
            boolean badComment = !Objects.equals(config.getComment(value.path), value.comment);
            if (dryRun && (badValue || badComment)) return true;
            if (badValue) {
                if (present != null) LOGGER.warn("Incorrect key {} was corrected from {} to {}", String.join(".", value.path), present, value.defaultValue);
                config.set(value.path, value.defaultValue);
            }
            if (badComment) config.setComment(value.path, value.comment);
        }
        return false;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> comment = new ArrayList<>();

        public Builder push(String path) {
            currentPath.addAll(List.of(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment.addAll(List.of(lines));
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue, takeComment()));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            comment("Range: " + (max == Integer.MAX_VALUE ? "> " + min : min + " ~ " + max));
            return add(new IntValue(path(path), defaultValue, takeComment(), min, max));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private List<String> path(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(List.of(path.split("\\.")));
            return full;
        }

        private String takeComment() {
            String joined = comment.isEmpty() ? null : String.join("\n", comment);
            comment.clear();
            return joined;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        @Override
        public T get() {
            // Reads the config on every call; Forge's ConfigValue caches the value until it is set
            // or reloaded.
            if (spec.childConfig == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return spec.childConfig.get(path);
        }

        // Host: changes the loaded value (in memory).
        public void set(T value) {
            spec.childConfig.set(path, value);
        }

        boolean test(Object value) {
            return defaultValue.getClass().isInstance(value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean test(Object value) {
            return value instanceof Integer i && i >= min && i <= max;
        }
    }
}
