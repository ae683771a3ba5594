// Stand-in for Minecraft's PathPackResources: a pack's files under a folder.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.Pack;

public class PathPackResources {
    private final Path root;

    public PathPackResources(Path root) {
        this.root = root;
    }

    /** A file at the pack's top, such as pack.mcmeta; null when it is missing. */
    public InputStream getRootResource(String name) throws IOException {
        Path file = root.resolve(name);
        return Files.isRegularFile(file) ? Files.newInputStream(file) : null;
    }

    public InputStream getResource(PackType type, ResourceLocation location) throws IOException {
        return getRootResource(type.getDirectory() + "/" + location.namespace() + "/" + location.path());
    }

    public record PathResourcesSupplier(Path content) implements Pack.ResourcesSupplier {
        @Override
        public PathPackResources openPrimary(PackLocationInfo location) {
            return new PathPackResources(content);
        }
    }
}
