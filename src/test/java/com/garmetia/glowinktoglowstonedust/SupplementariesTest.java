/*
 * With the host loaded with "supplementaries", uses glowstone dust on that mod's sign post, text
 * holder and glowable tiles. Each test gets new tiles, a new level and player, and one dust stack.
 * use() puts a tile at POS, hands the player the shared stack and clicks POS at UPPER, so counts,
 * sounds and stats add up across calls within a test. Tests cover glowing, refusals that give null
 * and keep the dust, and how an already glowing tile passes, runs its click command or fails.
 */
package com.garmetia.glowinktoglowstonedust;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mehvahdjukaar.supplementaries.common.block.TextHolder;
import net.mehvahdjukaar.supplementaries.common.block.tiles.GlowableBlockTile;
import net.mehvahdjukaar.supplementaries.common.block.tiles.SignPostBlockTile;
import net.mehvahdjukaar.supplementaries.common.block.tiles.TextHolderBlockTile;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.StandInHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SupplementariesTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * y = 64.8 is in the upper half of the block; the sign post picks its text holder by hit
     * position, so the holder at 64.2 stays dark.
     */
    private static final Vec3 UPPER = new Vec3(0.5, 64.8, 0.5);
    private final Level level = new Level(false);
    private final ServerPlayer player = new ServerPlayer(level);
    /**
     * Shared by every use() in a test, so three accepted uses bring 5 down to 2.
     */
    private final ItemStack dust = new ItemStack(Items.GLOWSTONE_DUST, 5);
    private final SignPostBlockTile signPost = new SignPostBlockTile(POS, new Block().facing(Direction.NORTH));
    private final TextHolderBlockTile textTile = new TextHolderBlockTile(POS, new Block().facing(Direction.NORTH));
    private final GlowableBlockTile glowable = new GlowableBlockTile(POS, new Block().facing(Direction.NORTH));

    @BeforeAll
    static void load() throws Exception {
        StandInHost.load("supplementaries");
    }

    private ItemInteractionResult use(BlockEntity blockEntity) {
        // Each call replaces the tile at POS, so the click always reaches the tile passed in.
        level.setBlockEntity(blockEntity);
        player.setItemInHand(InteractionHand.MAIN_HAND, dust);
        return StandInHost.useItemOn(player, InteractionHand.MAIN_HAND, POS, Direction.NORTH, UPPER);
    }

    @Test
    void signPostsTextHoldersAndGlowablesTakeTheGlow() {
        assertEquals(ItemInteractionResult.SUCCESS, use(signPost));
        assertTrue(signPost.getTextHolderAt(UPPER).hasGlowingText());
        assertFalse(signPost.getTextHolderAt(new Vec3(0.5, 64.2, 0.5)).hasGlowingText());
        assertEquals(ItemInteractionResult.SUCCESS, use(textTile));
        assertTrue(textTile.textHolder.hasGlowingText());
        // The glowable tile answers CONSUME rather than SUCCESS.
        assertEquals(ItemInteractionResult.CONSUME, use(glowable));
        assertTrue(glowable.isGlowing());

        assertEquals(2, dust.getCount());
        assertEquals(List.of(SoundEvents.GLOW_INK_SAC_USE, SoundEvents.GLOW_INK_SAC_USE, SoundEvents.GLOW_INK_SAC_USE), level.sounds);
        assertEquals(3, player.stats.size());

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WET_SPONGE));
        // With a wet sponge, the glowable tile, which is the last one placed at POS, stops
        // glowing.
        StandInHost.useItemOn(player, InteractionHand.MAIN_HAND, POS, Direction.NORTH, UPPER);
        assertFalse(glowable.isGlowing());
    }

    @Test
    void waxedBusyInactiveOrUnbuildableBlocksAreRefused() {
        // The refusals build on each other. Once unwaxed, the post is still refused while another
        // player uses it, and, with the player as user, once its upper sign is made inactive. Then
        // the text tile is refused when waxed and when the player may not build.
        signPost.waxed = true;
        assertNull(use(signPost));
        signPost.waxed = false;
        signPost.currentUser = new ServerPlayer(level).getUUID();
        assertNull(use(signPost));
        signPost.currentUser = player.getUUID();
        signPost.signUp.active = false;
        assertNull(use(signPost));
        textTile.waxed = true;
        assertNull(use(textTile));
        textTile.waxed = false;
        player.getAbilities().mayBuild = false;
        assertNull(use(textTile));

        // None of the refused uses took dust or made anything glow.
        assertEquals(5, dust.getCount());
        assertFalse(signPost.getTextHolderAt(UPPER).hasGlowingText() || textTile.textHolder.hasGlowingText());
    }

    @Test
    void theSameStateRunsClickCommandsOrPassesOrFails() {
        TextHolder text = textTile.textHolder;
        text.setHasGlowingText(true);
        // Already glowing text with no click command passes to the default interaction; once it
        // has a command, the use runs it and answers CONSUME.
        assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION, use(textTile));
        text.clickCommand = "say hi";
        assertEquals(ItemInteractionResult.CONSUME, use(textTile));
        assertEquals(List.of("say hi"), level.commands);

        glowable.setGlowing(true);
        // An already glowing glowable fails with the waxed sign fail sound, and none of these uses
        // takes any dust.
        assertEquals(ItemInteractionResult.FAIL, use(glowable));
        assertEquals(List.of(SoundEvents.WAXED_SIGN_INTERACT_FAIL), level.sounds);
        assertEquals(5, dust.getCount());
    }
}
