// Stand-in for Minecraft's TagLoader: reads a registry's tag files from a data pack and builds each
// tag's members, following "#namespace:path" references to other tags.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class TagLoader<T> {
    private final Function<ResourceLocation, Optional<? extends T>> idToValue;
    private final String directory;

    public TagLoader(Function<ResourceLocation, Optional<? extends T>> idToValue, String directory) {
        this.idToValue = idToValue;
        this.directory = directory;
    }

    public Map<ResourceLocation, Collection<T>> loadAndBuild(ResourceManager resourceManager) throws IOException {
        Map<ResourceLocation, List<String>> entries = new HashMap<>();
        for (Map.Entry<ResourceLocation, Path> file : resourceManager.listResources(directory, id -> id.path().endsWith(".json")).entrySet()) {
            String path = file.getKey().path();
            ResourceLocation tagId = ResourceLocation.fromNamespaceAndPath(file.getKey().namespace(),
                    path.substring(directory.length() + 1, path.length() - ".json".length()));
            try (Reader reader = Files.newBufferedReader(file.getValue())) {
                entries.put(tagId, JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values").asList().stream()
                        .map(JsonElement::getAsString)
                        .toList());
            }
        }
        Map<ResourceLocation, Collection<T>> built = new HashMap<>();
        for (ResourceLocation tagId : entries.keySet()) {
            Set<T> members = new LinkedHashSet<>();
            collect(tagId, entries, members, new HashSet<>());
            built.put(tagId, members);
        }
        return built;
    }

    private void collect(ResourceLocation tagId, Map<ResourceLocation, List<String>> entries, Set<T> members, Set<ResourceLocation> visited) {
        if (!visited.add(tagId)) {
            return;
        }
        for (String entry : entries.getOrDefault(tagId, List.of())) {
            if (entry.startsWith("#")) {
                collect(ResourceLocation.tryParse(entry.substring(1)), entries, members, visited);
            } else {
                idToValue.apply(ResourceLocation.tryParse(entry)).ifPresent(members::add);
            }
        }
    }
}
