// Stand-in for Minecraft's TagLoader: reads a registry's tag files from a data pack and builds each
// tag's members, following "#namespace:path" references to other tags.
package net.minecraft.tags;

import com.google.gson.JsonElement;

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

/**
 * Unknown ids and missing or cyclic tag references are skipped silently here, while Minecraft
 * reports such tags and leaves them out; only plain string entries are read, not objects with
 * "required".
 */
public class TagLoader<T> {
    private final Function<ResourceLocation, Optional<? extends T>> idToValue;
    private final String directory;

    public TagLoader(Function<ResourceLocation, Optional<? extends T>> idToValue, String directory) {
        this.idToValue = idToValue;
        this.directory = directory;
    }

    public Map<ResourceLocation, Collection<T>> loadAndBuild(ResourceManager resourceManager) {
        Map<ResourceLocation, List<String>> entries = new HashMap<>();
        resourceManager.listJson(directory).forEach((tagId, json) -> entries.put(tagId,
                json.getAsJsonObject().getAsJsonArray("values").asList().stream().map(JsonElement::getAsString).toList()));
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
