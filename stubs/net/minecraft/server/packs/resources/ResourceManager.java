// Stand-in for Minecraft's ResourceManager: reads one data pack folder (data/<namespace>/...).
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final Path dataFolder;

    public ResourceManager(Path packRoot) {
        this.dataFolder = packRoot.resolve("data");
    }

    /** The JSON files under data/<namespace>/<directory>, parsed, by id namespace:<path without .json>. */
    public Map<ResourceLocation, JsonElement> listJson(String directory) {
        // Minecraft's ResourceManager is an interface over every loaded pack; this one reads one
        // folder and parses the JSON itself, trimming ids as Minecraft's JSON reload listeners do.
        Map<ResourceLocation, JsonElement> found = new HashMap<>();
        try (Stream<Path> namespaces = Files.list(dataFolder)) {
            for (Path namespace : namespaces.toList()) {
                Path folder = namespace.resolve(directory);
                if (!Files.isDirectory(folder)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(folder)) {
                    for (Path file : files.filter(path -> path.toString().endsWith(".json")).toList()) {
                        String path = folder.relativize(file).toString().replace('\\', '/');
                        try (Reader reader = Files.newBufferedReader(file)) {
                            found.put(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(),
                                    path.substring(0, path.length() - ".json".length())), JsonParser.parseReader(reader));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
