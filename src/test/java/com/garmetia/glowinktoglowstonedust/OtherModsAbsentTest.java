/*
 * With the host loaded with no argument, runs the glowstone uses that GlowUpTest and
 * SupplementariesTest cover and checks that the game is left as it was. The sheep event isn't
 * cancelled and no dust is taken, brewing returns the awkward potion, the loom has no result, and
 * clicking a plain block entity gives null.
 */
package com.garmetia.glowinktoglowstonedust;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.StandInHost;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class OtherModsAbsentTest {
    @Test
    void withoutGlowUpOrSupplementariesTheirBlocksAndEntitiesAreLeftAlone() throws Exception {
        StandInHost.load();
        ServerPlayer player = new ServerPlayer(new Level(false));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLOWSTONE_DUST, 5));

        // A plain Sheep, not a GlowUpSheep.
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, new Sheep(player.level()))).isCanceled());
        assertEquals(5, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());

        ItemStack awkward = SignTest.potion(Potions.AWKWARD);
        // mix hands back a stack equal to the awkward input.
        assertEquals(awkward, StandInHost.registerBrewing().mix(new ItemStack(Items.GLOWSTONE_DUST), awkward));

        LoomMenu loom = new LoomMenu();
        loom.getSlot(0).set(new ItemStack(Items.WHITE_BANNER));
        loom.getSlot(2).set(new ItemStack(Items.GLOWSTONE_DUST));
        assertEquals(ItemStack.EMPTY, loom.getSlot(3).getItem());

        BlockPos pos = new BlockPos(0, 64, 0);
        // A plain BlockEntity facing north sits where a pot or sign would be; the null result
        // means no handler took the click.
        player.level().setBlockEntity(new BlockEntity(pos, new Block().facing(Direction.NORTH)));
        assertNull(StandInHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.NORTH, new Vec3(0.5, 64.5, 0.5)));
    }
}
