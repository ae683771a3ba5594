// Stand-in for NeoForge's IModFileInfo: a mod file's metadata.
package net.neoforged.neoforgespi.language;

import net.neoforged.neoforgespi.locating.IModFile;

public interface IModFileInfo {
    IModFile getFile();
}
