/*
 * Checks that items hidden by the mod stay out of the JEI and EMI views: the glow ink sac in every
 * case, and the ink sac only while the ink sac setting is on. JEI is tested by running the plugins
 * against a fresh ingredient manager. EMI is tested by rebuilding its stack lists, adding stacks
 * through a registry, and resolving tags and ingredient lists. The setting is switched off through
 * Settings and switched back on in finally.
 */
package com.garmetia.glowinktoglowstonedust;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiRegistryImpl;
import dev.emi.emi.registry.EmiStackList;
import dev.emi.emi.registry.EmiTags;
import dev.emi.emi.runtime.EmiTagKey;

import java.util.List;

import mezz.jei.api.runtime.IIngredientManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.StandInHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JeiEmiTest {
    @BeforeAll
    static void load() throws Exception {
        StandInHost.load();
    }

    /**
     * Flattens each ingredient into its EMI stacks and then into items, so a multi-stack
     * ingredient yields all of its items in order.
     */
    private static List<Item> items(List<? extends EmiIngredient> stacks) {
        return stacks.stream().flatMap(stack -> stack.getEmiStacks().stream()).map(stack -> stack.getItemStack().getItem()).toList();
    }

    /**
     * A new manager holding an ink sac, a glow ink sac and glowstone dust is built on each call,
     * so the list reflects the plugins run under the current setting.
     */
    private static List<Item> jei() throws Exception {
        IIngredientManager manager = new IIngredientManager(List.of(new ItemStack(Items.INK_SAC), new ItemStack(Items.GLOW_INK_SAC),
                new ItemStack(Items.GLOWSTONE_DUST)));
        StandInHost.runJeiPlugins(() -> manager);
        return manager.getAllItemStacks().stream().map(ItemStack::getItem).toList();
    }

    @Test
    void jeiHidesGlowInkSacAndInkSacWhileEnabled() throws Exception {
        // With no config file the setting is on, leaving only glowstone; with it turned off the
        // ink sac comes back, but the glow ink sac stays hidden.
        assertEquals(List.of(Items.GLOWSTONE_DUST), jei());
        try {
            Settings.inkSacFeatures(false);
            assertEquals(List.of(Items.INK_SAC, Items.GLOWSTONE_DUST), jei());
        } finally {
            Settings.inkSacFeatures(true);
        }
    }

    @Test
    void emiListsAndRegistryLeaveOutGlowInkSacAndInkSacWhileEnabled() throws Exception {
        // Both the full and the filtered lists are built first so that each can be checked.
        EmiStackList.reload();
        EmiStackList.bakeFiltered();
        for (List<EmiStack> list : List.of(EmiStackList.stacks, EmiStackList.filteredStacks)) {
            assertTrue(items(list).contains(Items.GLOWSTONE_DUST));
            assertFalse(items(list).contains(Items.GLOW_INK_SAC));
            assertFalse(items(list).contains(Items.INK_SAC));
        }
        EmiRegistryImpl registry = new EmiRegistryImpl();
        registry.addEmiStack(EmiStack.of(new ItemStack(Items.GLOW_INK_SAC), 1));
        registry.addEmiStack(EmiStack.of(new ItemStack(Items.INK_SAC), 1));
        // Stacks added through the registry while the setting is on never reach the list; with the
        // setting off, the ink sac is kept.
        assertFalse(items(EmiStackList.stacks).contains(Items.INK_SAC));
        try {
            Settings.inkSacFeatures(false);
            registry.addEmiStack(EmiStack.of(new ItemStack(Items.INK_SAC), 1));
            assertTrue(items(EmiStackList.stacks).contains(Items.INK_SAC));
        } finally {
            Settings.inkSacFeatures(true);
        }
    }

    @Test
    void emiTagsAndListIngredientsLoseTheHiddenItems() {
        EmiTagKey<Item> tag = new EmiTagKey<>(ResourceLocation.withDefaultNamespace("dyes"), List.of(Items.INK_SAC, Items.GLOW_INK_SAC, Items.BLACK_DYE));
        // A dyes tag holding both sacs and black dye resolves to black dye alone.
        assertEquals(List.of(Items.BLACK_DYE), items(EmiTags.getValues(tag)));

        List<EmiStack> three = List.of(EmiStack.of(new ItemStack(Items.GLOW_INK_SAC), 1), EmiStack.of(new ItemStack(Items.BLACK_DYE), 1),
                EmiStack.of(new ItemStack(Items.STICK), 1));
        // The glow ink sac is dropped from the three stacks, the other two stay in order, and the
        // requested amount of 4 is kept.
        EmiIngredient kept = EmiTags.getIngredient(Item.class, three, 4);
        assertEquals(List.of(Items.BLACK_DYE, Items.STICK), items(List.of(kept)));
        assertEquals(4, kept.getAmount());

        List<EmiStack> hidden = List.of(EmiStack.of(new ItemStack(Items.GLOW_INK_SAC), 1), EmiStack.of(new ItemStack(Items.INK_SAC), 1));
        // When every stack is hidden, the result is the shared EMPTY instance itself, which is why
        // assertSame is used.
        assertSame(EmiStack.EMPTY, EmiTags.getIngredient(Item.class, hidden, 2));
    }
}
