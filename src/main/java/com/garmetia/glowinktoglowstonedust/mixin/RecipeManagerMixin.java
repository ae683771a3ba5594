package com.garmetia.glowinktoglowstonedust.mixin;

import com.garmetia.glowinktoglowstonedust.config.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagLoader;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RecipeManager.class)
public class RecipeManagerMixin {

    /**
     * Key of the vanilla black dye recipe, removed from the map only while the ink sac features
     * are on.
     */
    private static final ResourceLocation BLACK_DYE_RECIPE =
            ResourceLocation.withDefaultNamespace("black_dye");

    /**
     * Compared as exact strings, so an "item" value without the "minecraft:" namespace does not
     * match.
     */
    private static final String GLOW_INK_SAC_ID = "minecraft:glow_ink_sac";

    private static final String GLOWSTONE_DUST_ID = "minecraft:glowstone_dust";

    /**
     * Rewrite all recipe JSON objects before they are deserialized.
     * Any ingredient that references glow ink sac directly is replaced with glowstone dust.
     * Ingredients that reference a tag containing glow ink sac get glowstone dust added
     * as an alternative.
     * If enableInkSacFeatures is true, the black dye recipe is removed.
     */
    @Inject(method = "apply(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V",
            at = @At("HEAD")
    )
    private void glowinktoglowstonedust$rewriteRecipesJson(Map<ResourceLocation, JsonElement> map,
                                                           ResourceManager resourceManager,
                                                           ProfilerFiller profiler,
                                                           CallbackInfo ci) {
        // Runs at HEAD, so the JSON is edited before vanilla parses any recipe. Tags are resolved
        // first so tag references can be checked during the rewrite.
        Set<ResourceLocation> glowInkTags = findTagsContaining(resourceManager, Items.GLOW_INK_SAC);

        // Entries are changed in place; top-level values that are not objects are skipped.
        for (Map.Entry<ResourceLocation, JsonElement> entry : map.entrySet()) {
            JsonElement recipeJson = entry.getValue();
            if (recipeJson.isJsonObject()) {
                rewriteIngredients(recipeJson.getAsJsonObject(), glowInkTags);
            }
        }

        // This happens after the rewrite and drops only this one recipe key.
        if (Config.enableInkSacFeatures()) {
            map.remove(BLACK_DYE_RECIPE);
        }
    }


    /**
     * Parse all data-pack item tag files and return a set of tag IDs that
     * contain the given target item.
     */
    private static Set<ResourceLocation> findTagsContaining(ResourceManager resourceManager, Item target) {
        Set<ResourceLocation> result = new HashSet<>();

        // With no resource manager no tags match, so only direct item references are rewritten.
        if (resourceManager == null) {
            return result;
        }

        try {
            TagLoader<Item> tagLoader = new TagLoader<>(
                    BuiltInRegistries.ITEM::getOptional,
                    Registries.tagsDirPath(Registries.ITEM)
            );

            // Built tags include members pulled in through referenced tags, so indirect membership
            // is found too.
            Map<ResourceLocation, Collection<Item>> builtTags = tagLoader.loadAndBuild(resourceManager);

            for (Map.Entry<ResourceLocation, Collection<Item>> tagEntry : builtTags.entrySet()) {
                Collection<Item> values = tagEntry.getValue();
                if (values.contains(target)) {
                    result.add(tagEntry.getKey());
                }
            }
        } catch (Exception ignored) {
        }

        return result;
    }


    /**
     * Recursively rewrite recipe JSON object. This will recursively process
     * all child nested objects and items of arrays.
     */
    private static void rewriteIngredients(JsonObject parent, Set<ResourceLocation> glowInkTags) {
        // Iterates over a snapshot, so replacing a key's value with parent.add does not disturb
        // the loop.
        List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(parent.entrySet());

        for (Map.Entry<String, JsonElement> entry : entries) {
            String key = entry.getKey();

            // Result subtrees are skipped, so a recipe that produces glow ink sac keeps that
            // output.
            if (isResultKey(key)) {
                continue;
            }

            JsonElement child = entry.getValue();

            if (child.isJsonObject()) {
                JsonObject childObj = child.getAsJsonObject();

                if (hasItem(childObj, GLOW_INK_SAC_ID)) {
                    // Replaced in place, so other fields such as count stay; matched objects are
                    // not searched further.
                    childObj.add("item", new JsonPrimitive(GLOWSTONE_DUST_ID));
                } else if (hasMatchingTag(childObj, glowInkTags)) {
                    // Swaps the tag object for an array so the ingredient accepts either the tag
                    // or glowstone dust.
                    parent.add(key, withGlowstoneAlternative(childObj));
                } else {
                    rewriteIngredients(childObj, glowInkTags);
                }

            } else if (child.isJsonArray()) {
                rewriteArray(child.getAsJsonArray(), glowInkTags, key.equals("ingredients"));
            }
        }
    }


    /**
     * Handles JSON arrays found by rewriteIngredients.
     */
    private static void rewriteArray(JsonArray array, Set<ResourceLocation> glowInkTags, boolean ingredientList) {
        // Size is re-read on each pass, so appended entries are visited too; they match neither
        // check. In an alternatives array each matching tag entry appends its own glowstone entry,
        // so two matching tags add two.
        for (int i = 0; i < array.size(); i++) {
            JsonElement child = array.get(i);

            if (child.isJsonObject()) {
                JsonObject childObj = child.getAsJsonObject();

                if (hasItem(childObj, GLOW_INK_SAC_ID)) {
                    childObj.add("item", new JsonPrimitive(GLOWSTONE_DUST_ID));
                } else if (ingredientList && hasMatchingTag(childObj, glowInkTags)) {
                    // Each entry of an ingredients list is a required ingredient of its own, so the
                    // entry is wrapped rather than glowstone added as one more ingredient.
                    array.set(i, withGlowstoneAlternative(childObj));
                } else if (hasMatchingTag(childObj, glowInkTags)) {
                    JsonObject glowstone = new JsonObject();
                    glowstone.add("item", new JsonPrimitive(GLOWSTONE_DUST_ID));
                    // Appended to the same array, which already lists alternatives, instead of
                    // wrapping the entry.
                    array.add(glowstone);
                } else {
                    rewriteIngredients(childObj, glowInkTags);
                }
            }
        }
    }


    /**
     * Identifies result keys skipped by rewriteIngredients.
     */
    private static boolean isResultKey(String key) {
        return key.equals("result") || key.equals("results") || key.equals("output");
    }


    /**
     * Identifies objects with the given item.
     */
    private static boolean hasItem(JsonObject obj, String itemId) {
        // Only string values match; a nested object under "item" never does.
        return obj.has("item") && obj.get("item").isJsonPrimitive() && obj.get("item").getAsString().equals(itemId);
    }


    /**
     * Identifies objects whose tag is one of the given tags.
     */
    private static boolean hasMatchingTag(JsonObject obj, Set<ResourceLocation> tags) {
        if (obj.has("tag") && obj.get("tag").isJsonPrimitive()) {
            // Malformed tag IDs parse to null and count as no match.
            ResourceLocation tagId = ResourceLocation.tryParse(obj.get("tag").getAsString());
            return tagId != null && tags.contains(tagId);
        }
        return false;
    }


    /**
     * Builds an alternatives array out of a tag object that contains glow ink sac.
     */
    private static JsonArray withGlowstoneAlternative(JsonObject original) {
        // Example: {"tag":"x"} becomes [{"tag":"x"},{"item":"minecraft:glowstone_dust"}].
        JsonArray options = new JsonArray();
        options.add(original);

        JsonObject glowstone = new JsonObject();
        glowstone.add("item", new JsonPrimitive(GLOWSTONE_DUST_ID));
        options.add(glowstone);

        return options;
    }
}
