package com.garmetia.glowinktoglowstonedust;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.StandInHost;

/** Writes the mod's COMMON config file in the working folder and has the host read it again. */
final class Settings {
    private static final Path FILE = Path.of("config", "glowinktoglowstonedust-common.toml");

    private Settings() {
    }

    /** Off writes the setting as false; on removes the file, so the default (on) applies. */
    static void inkSacFeatures(boolean on) throws IOException {
        if (on) {
            Files.deleteIfExists(FILE);
        } else {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, "enableInkSacFeatures = false\n");
        }
        StandInHost.reloadConfigs();
    }
}
