// Stand-in for Minecraft's PathPackResources: a pack's files under a folder.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.packs.repository.Pack;

public class PathPackResources {
    private final Path root;

    public PathPackResources(Path root) {
        this.root = root;
    }

    /** A file in the pack, such as pack.mcmeta; null when it is missing. */
    public InputStream getRootResource(String name) throws IOException {
        Path file = root.resolve(name);
        return Files.isRegularFile(file) ? Files.newInputStream(file) : null;
    }

    public record PathResourcesSupplier(Path content) implements Pack.ResourcesSupplier {
        @Override
        public PathPackResources openPrimary(PackLocationInfo location) {
            return new PathPackResources(content);
        }
    }
}
