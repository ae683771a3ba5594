// Stand-in for NeoForge's ModConfigSpec: boolean settings read from "key = value" lines of a TOML
// file. A missing file or a value that is neither true nor false gives the default.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModConfigSpec {
    private final List<BooleanValue> values;

    private ModConfigSpec(List<BooleanValue> values) {
        this.values = List.copyOf(values);
    }

    public void load(Path file) {
        Map<String, String> read = new HashMap<>();
        try {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file)) {
                    String[] pair = line.split("=", 2);
                    if (pair.length == 2 && !line.strip().startsWith("#")) {
                        read.put(pair[0].strip(), pair[1].strip());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (BooleanValue value : values) {
            String text = read.get(value.path);
            value.value = "true".equals(text) || "false".equals(text) ? Boolean.valueOf(text) : value.defaultValue;
        }
    }

    public static class BooleanValue {
        private final String path;
        private final boolean defaultValue;
        private Boolean value;

        private BooleanValue(String path, boolean defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public Boolean get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }
    }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();

        /**
         * Ignores the comment here, unlike NeoForge, whose builder attaches it to the next defined
         * value so that it is written into the config file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, defaultValue);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }
}
