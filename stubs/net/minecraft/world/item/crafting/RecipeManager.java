// Stand-in for Minecraft's RecipeManager: keeps the recipes a data reload hands it, by id.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Keeps raw JSON here; Minecraft's apply parses each entry into a recipe.
 */
public class RecipeManager {
    private Map<ResourceLocation, JsonElement> recipes = Map.of();

    public void apply(Map<ResourceLocation, JsonElement> map, ResourceManager resourceManager, ProfilerFiller profiler) {
        recipes = new HashMap<>(map);
    }

    public Optional<JsonElement> byKey(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }
}
