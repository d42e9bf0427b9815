// Stand-in for Forge's ForgeConfigSpec: builds typed values and loads/corrects them from a TOML file (night-config).
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> groupComments;
    private volatile CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> groupComments) {
        this.values = values;
        this.groupComments = groupComments;
    }

    /** Reads the file (made if missing), puts back defaults for missing or out-of-range values, and saves it. */
    public void load(Path file) {
        file.getParent().toFile().mkdirs();
        CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().build();
        loaded.load();
        groupComments.forEach(loaded::setComment);
        // Entries the spec does not define stay in the file here, whereas Forge's correction
        // removes them.
        for (ConfigValue<?> value : values) {
            if (!value.isValid(loaded.get(value.path))) loaded.set(value.path, value.defaultValue);
            loaded.setComment(value.path, value.comment);
        }
        loaded.save();
        loaded.close();
        this.config = loaded;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> groupComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            this.comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) groupComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            IntValue value = new IntValue(valuePath, defaultValue, min, max, (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max);
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), Map.copyOf(groupComments));
            values.forEach(v -> v.spec = spec);
            return spec;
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

        boolean isValid(Object value) {
            return value != null && defaultValue.getClass().isInstance(value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            if (spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return (T) spec.config.get(path);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean isValid(Object value) {
            return value instanceof Integer i && i >= min && i <= max;
        }
    }
}
