/*
 * One test checks the wiring that loading sets up: mod-bus listeners that build tabs and find the
 * pack, a game-bus listener for glowstone on a sign, and exactly nine distinct mixins whose merged
 * methods sit in the listed target classes. The config check comes first because it has to run
 * before StandInHost.load.
 */
package com.garmetia.glowinktoglowstonedust;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garmetia.glowinktoglowstonedust.config.Config;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.server.packs.PackType;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.StandInHost;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class ModLoadTest {
    @Test
    void loadsListenersConfigAndAllNineMixins() throws Exception {
        // Before the config is loaded the setting can't be read, which counts as on.
        assertTrue(Config.enableInkSacFeatures());

        StandInHost.load();

        // Mod bus: creative tabs and pack finders.
        assertEquals(List.of(), StandInHost.buildCreativeTab(List.of(new ItemStack(Items.GLOW_INK_SAC))));
        // One client pack; ModEventsTest checks its contents.
        assertEquals(1, StandInHost.findPacks(PackType.CLIENT_RESOURCES).size());
        // Game bus: glowstone on a sign.
        assertEquals(ItemInteractionResult.SUCCESS, new SignTest.Scene(false).use());

        // A sorted set counts each mixin once, even when it merges several methods, and prints the
        // names in a stable order.
        Set<String> applied = new TreeSet<>();
        for (String target : List.of("net.minecraft.core.HolderSet$Named",
                "net.minecraft.world.level.storage.loot.entries.LootItem", "net.minecraft.world.entity.Mob",
                "net.minecraft.world.item.crafting.RecipeManager", "dev.emi.emi.registry.EmiRegistryImpl",
                "dev.emi.emi.registry.EmiStackList", "dev.emi.emi.registry.EmiTags",
                "net.minecraft.world.inventory.LoomMenu", "net.minecraft.world.inventory.LoomMenu$6")) {
            // Only methods declared by each target are scanned; each merged method carries
            // MixinMerged naming the mixin it came from.
            for (Method method : Class.forName(target).getDeclaredMethods()) {
                MixinMerged merged = method.getAnnotation(MixinMerged.class);
                if (merged != null) {
                    applied.add(merged.mixin());
                }
            }
        }
        // The message supplier lists the mixins found when the count is off.
        assertEquals(9, applied.size(), applied::toString);
    }
}
