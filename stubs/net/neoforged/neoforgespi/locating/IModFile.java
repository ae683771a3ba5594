// Stand-in for NeoForge's IModFile: resolves paths inside a mod file.
package net.neoforged.neoforgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path findResource(String... path);
}
