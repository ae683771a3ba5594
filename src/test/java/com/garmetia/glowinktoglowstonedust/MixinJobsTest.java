/*
 * Covers behaviour changed inside game and loader classes: loot entries that swap items, mobs that
 * leave some items on the ground, and recipes loaded from the /datapack test resource. Recipes are
 * reloaded through StandInHost.reloadData and compared as JSON text against expected JSON. Where
 * the ink sac setting matters, it is switched off through Settings and restored in finally.
 */
package com.garmetia.glowinktoglowstonedust;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.neoforged.fml.StandInHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MixinJobsTest {
    @BeforeAll
    static void load() throws Exception {
        StandInHost.load();
    }

    /**
     * Builds a loot entry for the entry item with count 3 and checks the first stack produced, so
     * a swapped item must keep the count of 3.
     */
    private static void assertLoot(Item entry, Item dropped) {
        List<ItemStack> stacks = new ArrayList<>();
        new LootItem(entry, 3).createItemStack(stacks::add, new LootContext());
        assertEquals(dropped, stacks.get(0).getItem());
        assertEquals(3, stacks.get(0).getCount());
    }

    @Test
    void lootSwapsGlowInkSacAlwaysAndInkSacWhileEnabled() throws Exception {
        assertLoot(Items.GLOW_INK_SAC, Items.GLOWSTONE_DUST);
        assertLoot(Items.INK_SAC, Items.BLACK_DYE);
        assertLoot(Items.STICK, Items.STICK);
        try {
            Settings.inkSacFeatures(false);
            assertLoot(Items.INK_SAC, Items.INK_SAC);
            assertLoot(Items.GLOW_INK_SAC, Items.GLOWSTONE_DUST);
        } finally {
            Settings.inkSacFeatures(true);
        }
    }

    @Test
    void mobsLeaveBlackDyeAndGlowstoneDustOnTheGround() {
        Level level = new Level(false);
        // Black dye and glowstone dust stay in the item entity on the ground and never reach the
        // mob's hand; the stick is the control case that the mob does pick up.
        for (Item item : List.of(Items.BLACK_DYE, Items.GLOWSTONE_DUST, Items.STICK)) {
            Mob mob = new Mob(level);
            ItemEntity onGround = new ItemEntity(level, new ItemStack(item));
            mob.pickUpItem(onGround);
            assertEquals(item != Items.STICK, onGround.getItem().is(item));
            assertEquals(item == Items.STICK, mob.getItemInHand(InteractionHand.MAIN_HAND).is(item));
        }
    }

    private static RecipeManager reload() throws Exception {
        // The datapack folder is found on the test classpath and turned into a Path through its
        // URI before the reload.
        return StandInHost.reloadData(Path.of(MixinJobsTest.class.getResource("/datapack").toURI()));
    }

    private static String recipe(RecipeManager recipes, String id) {
        // Looks the recipe up in the minecraft namespace and fails the test if it is missing; its
        // toString is what gets compared.
        return recipes.byKey(ResourceLocation.withDefaultNamespace(id)).orElseThrow().toString();
    }

    @Test
    void recipesTakeGlowstoneForGlowInkSacAndLoseBlackDyeWhileEnabled() throws Exception {
        RecipeManager recipes = reload();

        // Parsing the expected text and printing it with Gson gives compact JSON in the given key
        // order. The ingredient and the key name glowstone dust, the key keeps its count of 2, and
        // the result is the glow ink sac.
        assertEquals(JsonParser.parseString("""
                {"ingredients": [{"item": "minecraft:glowstone_dust"}], "key": {"A": {"item": "minecraft:glowstone_dust", "count": 2}},
                 "result": {"item": "minecraft:glow_ink_sac"}}""").toString(), recipe(recipes, "direct"));
        // While the setting is on, the black_dye recipe isn't loaded; a reload with the setting
        // off brings it back.
        assertFalse(recipes.byKey(ResourceLocation.withDefaultNamespace("black_dye")).isPresent());
        try {
            Settings.inkSacFeatures(false);
            assertTrue(reload().byKey(ResourceLocation.withDefaultNamespace("black_dye")).isPresent());
        } finally {
            Settings.inkSacFeatures(true);
        }
    }

    @Test
    void tagsHoldingGlowInkSacAlsoAcceptGlowstoneOutsideResults() throws Exception {
        // The GLOWSTONE token in the expected text is replaced by this JSON before parsing. Keys
        // A, B and E and the single ingredient become arrays of their tag followed by glowstone
        // dust, while C, D with its invalid id, results and output keep their plain tag.
        String glowstone = "{\"item\":\"minecraft:glowstone_dust\"}";
        assertEquals(JsonParser.parseString("""
                {"key": {"A": [{"tag": "minecraft:glowing"}, GLOWSTONE], "B": [{"tag": "minecraft:outer"}, GLOWSTONE],
                         "C": {"tag": "minecraft:plain"}, "D": {"tag": "Not Valid!"}, "E": [{"tag": "minecraft:glowing"}, GLOWSTONE]},
                 "ingredients": [[{"tag": "minecraft:outer"}, GLOWSTONE]],
                 "results": [{"tag": "minecraft:glowing"}], "output": {"tag": "minecraft:glowing"}}""".replace("GLOWSTONE", glowstone)).toString(),
                recipe(reload(), "tagged"));
    }
}
