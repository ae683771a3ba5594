// Stand-in for NeoForge's ModContainer: a loaded mod, whose configs are read from
// config/<modid>-<type>.toml in the working folder.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
        reloadConfigs();
    }

    /** Reads every registered config file again, as NeoForge does when one changes. */
    public void reloadConfigs() {
        configs.forEach((type, spec) -> spec.load(Path.of("config", modId + "-" + type.extension() + ".toml")));
    }
}
