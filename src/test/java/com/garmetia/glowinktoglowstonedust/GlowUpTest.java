/*
 * Drives glowstone dust uses that only take effect once the host is loaded with "glow_up":
 * clicking faces of a decorated pot, interacting with a sheep, brewing an awkward potion, and
 * putting a banner in a loom. Block clicks go through StandInHost.useItemOn and sheep clicks go
 * through an EntityInteract event posted on the NeoForge bus. Each test then reads the outcome
 * from the pot's side bits, the sheep's flags, the brewed stack or the loom's output slot. Gates
 * in FeatureGates.DISABLED are added inside try blocks and cleared in finally, so every other test
 * runs with no gate disabled.
 */
package com.garmetia.glowinktoglowstonedust;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.finndog.registry.ModPotions;
import com.finndog.util.BannerGlowUtil;
import com.finndog.util.FeatureGates;
import com.finndog.world.GlowUpDecoratedPotBlockEntity;
import com.finndog.world.GlowUpSheep;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DecoratedPotBlock;
import net.minecraft.world.level.block.entity.PotDecorations;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.StandInHost;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GlowUpTest {
    /**
     * These are instance fields, so under JUnit's default per-method lifecycle each test gets a
     * new level and player, and holdDust and pot both work in this level.
     */
    private final Level level = new Level(false);
    private final ServerPlayer player = new ServerPlayer(level);

    @BeforeAll
    static void load() throws Exception {
        StandInHost.load("glow_up");
    }

    /**
     * Returns the very stack put in the main hand, so tests can read its count after clicks; each
     * accepted use takes it down by one from 5.
     */
    private ItemStack holdDust() {
        ItemStack dust = new ItemStack(Items.GLOWSTONE_DUST, 5);
        player.setItemInHand(InteractionHand.MAIN_HAND, dust);
        return dust;
    }

    /** A pot facing north with the same decoration on every side; none means brick. */
    private GlowUpDecoratedPotBlockEntity pot(Optional<Item> side) {
        // Placed at (0, 64, 0), the position click targets; calling this again replaces the pot
        // there, which the brick case relies on.
        GlowUpDecoratedPotBlockEntity pot = new GlowUpDecoratedPotBlockEntity(new BlockPos(0, 64, 0),
                new DecoratedPotBlock().facing(Direction.NORTH), new PotDecorations(side, side, side, side));
        level.setBlockEntity(pot);
        return pot;
    }

    private ItemInteractionResult click(Direction face) {
        // Hits the centre of the pot's block on the given face; a null result is how the tests see
        // a use that the handlers left alone.
        return StandInHost.useItemOn(player, InteractionHand.MAIN_HAND, new BlockPos(0, 64, 0), face, new Vec3(0.5, 64.5, 0.5));
    }

    @Test
    void glowstoneMakesTheClickedDecoratedPotSideGlow() {
        GlowUpDecoratedPotBlockEntity pot = pot(Optional.of(Items.ANGLER_POTTERY_SHERD));
        ItemStack dust = holdDust();

        assertEquals(ItemInteractionResult.SUCCESS, click(Direction.SOUTH));

        // For this north-facing pot, the south face maps to bit value 1.
        assertEquals(1, pot.glowUp$getGlowingPotSides());
        assertEquals(4, dust.getCount());
    }

    @Test
    void potSidesMapToTheirBitsAndOnlyDecoratedDarkSidesGlow() {
        GlowUpDecoratedPotBlockEntity pot = pot(Optional.of(Items.ANGLER_POTTERY_SHERD));
        ItemStack dust = holdDust();
        // Bits add up as faces glow: north gives 2, west adds 4 for 6, and east adds 8 for 14;
        // south (1) is never set in this test.
        click(Direction.NORTH);
        assertEquals(2, pot.glowUp$getGlowingPotSides());
        click(Direction.WEST);
        assertEquals(6, pot.glowUp$getGlowingPotSides());
        click(Direction.EAST);
        assertEquals(14, pot.glowUp$getGlowingPotSides());

        // A face that already glows, and the top and bottom faces, are all refused.
        for (Direction refused : new Direction[] {Direction.EAST, Direction.UP, Direction.DOWN}) {
            assertNull(click(refused));
        }
        // With the pot gate disabled, even the unlit, decorated south face is refused, and the
        // bits stay at 14 afterwards.
        FeatureGates.DISABLED.add("glowingDecoratedPots");
        try {
            assertNull(click(Direction.SOUTH));
        } finally {
            FeatureGates.DISABLED.clear();
        }
        assertEquals(14, pot.glowUp$getGlowingPotSides());
        assertNull(click(Direction.NORTH));
        // A pot with no decorations is plain brick on every side, so nothing glows; the dust count
        // of 2 is 5 less the three accepted clicks.
        GlowUpDecoratedPotBlockEntity brick = pot(Optional.empty());
        assertNull(click(Direction.SOUTH));
        assertEquals(0, brick.glowUp$getGlowingPotSides());
        assertEquals(2, dust.getCount());
    }

    @Test
    void glowstoneGlowInksASheepOnce() {
        // The sheep starts with the glowing tag so the test can see glow inking clear it.
        GlowUpSheep sheep = new GlowUpSheep(level);
        sheep.setGlowingTag(true);
        ItemStack dust = holdDust();

        PlayerInteractEvent.EntityInteract first = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, sheep));
        assertTrue(first.isCanceled());
        assertTrue(sheep.glowUp$isGlowInked());
        assertFalse(sheep.hasGlowingTag());
        assertEquals(4, dust.getCount());

        // A second click on the inked sheep is still cancelled but takes no dust.
        assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, sheep)).isCanceled());
        assertEquals(4, dust.getCount());

        // With instabuild on, a click on a fresh sheep leaves the count at 4.
        player.getAbilities().instabuild = true;
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, new GlowUpSheep(level)));
        assertEquals(4, dust.getCount());
    }

    @Test
    void awkwardPotionAndGlowstoneBrewTheRevealingPotion() {
        ItemStack awkward = SignTest.potion(Potions.AWKWARD);
        ItemStack dust = new ItemStack(Items.GLOWSTONE_DUST);

        // Brewing glowstone into an awkward potion gives the revealing potion; with that gate
        // disabled, mix hands back a stack equal to the awkward input.
        ItemStack brewed = StandInHost.registerBrewing().mix(dust, awkward);
        assertTrue(brewed.get(DataComponents.POTION_CONTENTS).is(BuiltInRegistries.POTION.wrapAsHolder(ModPotions.REVEALING.get())));

        FeatureGates.DISABLED.add("revealingPotion");
        try {
            assertEquals(awkward, StandInHost.registerBrewing().mix(dust, awkward));
        } finally {
            FeatureGates.DISABLED.clear();
        }
    }

    @Test
    void theLoomMakesTheBaseOrLastPatternGlowForOneDust() {
        // Runs a plain banner and a banner with two patterns, each in a new loom with 3 dust; the
        // expected layers are 1, which is 1<<0, and 4, which is 1<<2.
        for (int patterns : new int[] {0, 2}) {
            LoomMenu loom = new LoomMenu();
            player.containerMenu = loom;
            ItemStack banner = new ItemStack(Items.WHITE_BANNER);
            banner.set(BannerGlowUtil.PATTERNS, patterns);
            loom.getSlot(0).set(banner);
            loom.getSlot(2).set(new ItemStack(Items.GLOWSTONE_DUST, 3));

            // The result is read straight from slot 3 once the inputs are set; taking it uses one
            // dust, bringing 3 down to 2.
            ItemStack result = loom.getSlot(3).getItem();
            assertEquals(patterns == 0 ? 1 : 4, (int) result.get(BannerGlowUtil.GLOWING_LAYERS));
            loom.getSlot(3).onTake(player, result);
            assertEquals(2, loom.getSlot(2).getItem().getCount());
        }
        // With a dye in its slot the loom's own code makes the result.
        LoomMenu loom = new LoomMenu();
        // The dye goes in before the dust and the banner, and the result then carries no glowing
        // layers component at all.
        loom.getSlot(1).set(new ItemStack(Items.BLACK_DYE));
        loom.getSlot(2).set(new ItemStack(Items.GLOWSTONE_DUST));
        loom.getSlot(0).set(new ItemStack(Items.WHITE_BANNER));
        assertNull(loom.getSlot(3).getItem().get(BannerGlowUtil.GLOWING_LAYERS));
    }
}
