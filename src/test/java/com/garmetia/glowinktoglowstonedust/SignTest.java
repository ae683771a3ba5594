/*
 * Uses glowstone dust on a vanilla sign through StandInHost.useItemOn and checks what the server
 * and the client do. Each test builds a Scene: a south-facing sign at (0, 64, 0) with text on both
 * sides, a player in the same level holding 5 dust, and use() clicking the sign's south face.
 * Tests change one thing, such as the player's position, the sign's wax or editor, the held item
 * or the side, and then read the sign text, the dust count, and the sounds, commands, stats,
 * triggers and game events that the level and player record. Cleaning items are checked with the
 * ink sac setting both on and off, and potion() builds potion stacks for this test and for other
 * tests.
 */
package com.garmetia.glowinktoglowstonedust;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.StandInHost;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SignTest {
    /** A sign facing south with text on both sides; the player stands south of it with 5 glowstone dust. */
    static class Scene {
        /**
         * One position shared by the sign and every use() click.
         */
        final BlockPos pos = new BlockPos(0, 64, 0);
        final Level level;
        final SignBlockEntity sign;
        final ServerPlayer player;

        Scene(boolean client) {
            // The flag picks a client or a server level; the client test expects no change to the
            // sign or the dust.
            level = new Level(client);
            sign = new SignBlockEntity(pos, new Block().facing(Direction.SOUTH));
            // setMessage returns new text that has to be set back on the sign. The front's first
            // line also carries the command "say front", which an accepted server use runs.
            sign.setText(sign.getText(true).setMessage(0, new Component("Front", "say front")), true);
            sign.setText(sign.getText(false).setMessage(0, Component.literal("Back")), false);
            level.setBlockEntity(sign);
            player = new ServerPlayer(level);
            // z = 3 puts the player south of the sign, on its front side; moving the player to z =
            // -3 makes the back the target.
            player.setPos(0.5, 64, 3);
            hold(new ItemStack(Items.GLOWSTONE_DUST, 5));
        }

        void hold(ItemStack stack) {
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        }

        ItemStack held() {
            return player.getItemInHand(InteractionHand.MAIN_HAND);
        }

        ItemInteractionResult use() {
            // The hit lands on the south face, at z = 0.9 within the block.
            return StandInHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.SOUTH, new Vec3(0.5, 64.5, 0.9));
        }
    }

    @BeforeAll
    static void load() throws Exception {
        StandInHost.load();
    }

    @Test
    void glowstoneMakesTheFacedSideGlowOnTheServer() {
        Scene scene = new Scene(false);

        // One accepted server use makes only the front glow and takes one dust. It records one of
        // each: the glow ink sac sound, the front's command, the item-used stat for glowstone
        // dust, the item-used-on-block trigger and a block change event.
        assertEquals(ItemInteractionResult.SUCCESS, scene.use());

        assertTrue(scene.sign.getText(true).hasGlowingText());
        assertFalse(scene.sign.getText(false).hasGlowingText());
        assertEquals(List.of(SoundEvents.GLOW_INK_SAC_USE), scene.level.sounds);
        assertEquals(List.of("say front"), scene.level.commands);
        assertEquals(List.of(Stats.ITEM_USED.get(Items.GLOWSTONE_DUST)), scene.player.stats);
        assertEquals(List.of(CriteriaTriggers.ITEM_USED_ON_BLOCK), scene.player.triggered);
        assertEquals(List.of(GameEvent.BLOCK_CHANGE.value()), scene.level.gameEvents);
        assertEquals(4, scene.held().getCount());
    }

    @Test
    void aPlayerBehindTheSignMakesTheBackGlow() {
        Scene scene = new Scene(false);
        scene.player.setPos(0.5, 64, -3);

        assertEquals(ItemInteractionResult.SUCCESS, scene.use());

        assertFalse(scene.sign.getText(true).hasGlowingText());
        assertTrue(scene.sign.getText(false).hasGlowingText());
    }

    @Test
    void refusedUsesPassToDefaultAndKeepTheItem() {
        // Each case stops the use: a waxed sign, a player who may not build, another player
        // editing, a blank front line, and a front that already glows.
        List<Consumer<Scene>> refusals = List.of(
                scene -> scene.sign.setWaxed(true),
                scene -> scene.player.getAbilities().mayBuild = false,
                scene -> scene.sign.setAllowedPlayerEditor(new ServerPlayer(scene.level).getUUID()),
                scene -> scene.sign.setText(scene.sign.getText(true).setMessage(0, Component.literal("")), true),
                scene -> scene.sign.setText(scene.sign.getText(true).setHasGlowingText(true), true));
        for (Consumer<Scene> refusal : refusals) {
            Scene scene = new Scene(false);
            refusal.accept(scene);
            // Read before the use because the last case already glows, so the check is that the
            // state didn't change.
            boolean glowingBefore = scene.sign.getText(true).hasGlowingText();

            // A refusal passes to the block's default interaction, takes no dust and plays no
            // sound.
            assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION, scene.use());

            assertEquals(glowingBefore, scene.sign.getText(true).hasGlowingText());
            assertEquals(5, scene.held().getCount());
            assertEquals(List.of(), scene.level.sounds);
        }
        // The player editing the sign may still use dust on it.
        Scene editor = new Scene(false);
        // The player being the allowed editor doesn't block the use.
        editor.sign.setAllowedPlayerEditor(editor.player.getUUID());
        assertEquals(ItemInteractionResult.SUCCESS, editor.use());
    }

    @Test
    void theClientOnlyPredictsTheOutcome() {
        Scene scene = new Scene(true);
        // On the client, the use reports SUCCESS but leaves the sign and the 5 dust as they were.
        assertEquals(ItemInteractionResult.SUCCESS, scene.use());
        assertFalse(scene.sign.getText(true).hasGlowingText());
        assertEquals(5, scene.held().getCount());

        scene.sign.setText(scene.sign.getText(true).setHasGlowingText(true), true);
        // The client still predicts a pass when the side already glows, and also for a wet sponge
        // on a waxed sign.
        assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION, scene.use());
        scene.sign.setWaxed(true);
        scene.hold(new ItemStack(Items.WET_SPONGE));
        assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION, scene.use());
    }

    @Test
    void otherPhasesBlocksAndItemsAreLeftToVanilla() {
        Scene scene = new Scene(false);
        UseItemOnBlockEvent before = new UseItemOnBlockEvent(new UseOnContext(scene.player, InteractionHand.MAIN_HAND, scene.pos,
                Direction.SOUTH, new Vec3(0.5, 64.5, 0.9)), UseItemOnBlockEvent.UsePhase.ITEM_BEFORE_BLOCK);
        // The item-before-block phase is left uncancelled. Clicking (5, 64, 5), where no block
        // entity was placed, gives null, and so does using a stick.
        assertFalse(NeoForge.EVENT_BUS.post(before).isCanceled());
        assertNull(StandInHost.useItemOn(scene.player, InteractionHand.MAIN_HAND, new BlockPos(5, 64, 5), Direction.UP, new Vec3(5.5, 65, 5.5)));
        scene.hold(new ItemStack(Items.STICK));
        assertNull(scene.use());
        assertFalse(scene.sign.getText(true).hasGlowingText());
    }

    @Test
    void cleaningItemsClearTheGlowWhileTheSettingIsOn() throws Exception {
        Scene sponge = new Scene(false);
        sponge.sign.setText(sponge.sign.getText(true).setHasGlowingText(true), true);
        sponge.hold(new ItemStack(Items.WET_SPONGE));
        // A wet sponge clears the glow with the ink sac sound and is not used up.
        assertEquals(ItemInteractionResult.SUCCESS, sponge.use());
        assertFalse(sponge.sign.getText(true).hasGlowingText());
        assertEquals(List.of(SoundEvents.INK_SAC_USE), sponge.level.sounds);
        assertTrue(sponge.held().is(Items.WET_SPONGE));

        Scene water = new Scene(false);
        water.sign.setText(water.sign.getText(true).setHasGlowingText(true), true);
        water.hold(potion(Potions.WATER));
        // A water bottle clears the glow too and is swapped for a glass bottle.
        assertEquals(ItemInteractionResult.SUCCESS, water.use());
        assertFalse(water.sign.getText(true).hasGlowingText());
        assertTrue(water.held().is(Items.GLASS_BOTTLE));

        Scene awkward = new Scene(false);
        awkward.sign.setText(awkward.sign.getText(true).setHasGlowingText(true), true);
        awkward.hold(potion(Potions.AWKWARD));
        // An awkward potion isn't a cleaner: the result is null and the glow stays.
        assertNull(awkward.use());
        assertTrue(awkward.sign.getText(true).hasGlowingText());

        try {
            Settings.inkSacFeatures(false);
            // With the setting off, neither cleaner is handled and the glow stays.
            for (ItemStack cleaner : List.of(new ItemStack(Items.WET_SPONGE), potion(Potions.WATER))) {
                awkward.hold(cleaner);
                assertNull(awkward.use());
                assertTrue(awkward.sign.getText(true).hasGlowingText());
            }
        } finally {
            Settings.inkSacFeatures(true);
        }
    }

    static ItemStack potion(Holder<Potion> potion) {
        // A plain potion item with the given potion set as its contents component.
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }
}
