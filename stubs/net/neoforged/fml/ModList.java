// Stand-in for NeoForge's ModList: which mods are loaded, and the mod files' resources.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.Set;

import net.neoforged.neoforgespi.language.IModFileInfo;

public class ModList {
    private static ModList instance;

    private final Set<String> loaded;
    private final Path modRoot;

    public ModList(Set<String> loaded, Path modRoot) {
        this.loaded = Set.copyOf(loaded);
        this.modRoot = modRoot;
        instance = this;
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** The stand-in host has one mod file, so every loaded mod resolves into it. */
    public IModFileInfo getModFileById(String modId) {
        return isLoaded(modId) ? () -> path -> modRoot.resolve(String.join("/", path)) : null;
    }
}
