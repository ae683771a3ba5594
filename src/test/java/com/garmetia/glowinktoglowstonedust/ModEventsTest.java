/*
 * Checks two effects of the mod-bus listeners. Creative tabs lose the glow ink sac, and also the
 * ink sac while the setting is on. A pack finder offers the mod's language overrides only as a
 * client resource pack. The last test points the mod's file at an empty folder to show that no
 * pack is made there, then restores the real root.
 */
package com.garmetia.glowinktoglowstonedust;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.fml.StandInHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModEventsTest {
    @BeforeAll
    static void load() throws Exception {
        StandInHost.load();
    }

    /**
     * Builds a tab from an ink sac, a glow ink sac and glowstone dust in that order, so the
     * expected lists keep that order.
     */
    private static List<ItemStack> tab() {
        return StandInHost.buildCreativeTab(List.of(new ItemStack(Items.INK_SAC), new ItemStack(Items.GLOW_INK_SAC),
                new ItemStack(Items.GLOWSTONE_DUST)));
    }

    @Test
    void creativeTabsLoseTheGlowInkSacAlwaysAndTheInkSacWhileEnabled() throws Exception {
        assertEquals(List.of(Items.GLOWSTONE_DUST), tab().stream().map(ItemStack::getItem).toList());
        try {
            Settings.inkSacFeatures(false);
            assertEquals(List.of(Items.INK_SAC, Items.GLOWSTONE_DUST), tab().stream().map(ItemStack::getItem).toList());
        } finally {
            Settings.inkSacFeatures(true);
        }
    }

    @Test
    void languageOverridesComeAsARequiredTopPackForClientResourcesOnly() throws Exception {
        List<Pack> packs = StandInHost.findPacks(PackType.CLIENT_RESOURCES);

        // There must be exactly one client pack, required and placed at the top, and its en_us
        // file must carry the glowstone subtitle.
        assertEquals(1, packs.size());
        Pack pack = packs.get(0);
        assertEquals("builtin/glowinktoglowstonedust_overrides", pack.getId());
        assertTrue(pack.isRequired());
        assertEquals(Pack.Position.TOP, pack.getDefaultPosition());
        // try-with-resources closes the stream once it has been read.
        try (InputStream lang = pack.open().getRootResource("assets/minecraft/lang/en_us.json")) {
            assertTrue(new String(lang.readAllBytes(), StandardCharsets.UTF_8).contains("\"subtitles.item.glow_ink_sac.use\": \"Glowstone Dust splotches\""));
        }
        // Server data gets no pack.
        assertEquals(List.of(), StandInHost.findPacks(PackType.SERVER_DATA));
    }

    @Test
    void aModFileWithoutPackMetadataGivesNoPack() throws Exception {
        // The real root is saved first. The test relies on constructing a ModList with an empty
        // temp folder to take the pack metadata away, and the finally block constructs one again
        // with the saved root so that other tests still find the pack.
        Path modRoot = ModList.get().getModFileById(GlowInktoGlowstoneDust.MODID).getFile().findResource();
        try {
            new ModList(Set.of(GlowInktoGlowstoneDust.MODID), Files.createTempDirectory("modfile"));
            assertEquals(List.of(), StandInHost.findPacks(PackType.CLIENT_RESOURCES));
        } finally {
            new ModList(Set.of(GlowInktoGlowstoneDust.MODID), modRoot);
        }
    }
}
