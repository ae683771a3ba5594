// The start: loads the mod in the stand-in host and, on the server, has a player holding
// glowstone dust use it on a sign whose front has text.
package net.neoforged.fml;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Loads the mod, then has a player standing south of a south-facing sign with front text use five
 * glowstone dust on it, and prints the glow, the result and the dust left.
 */
public class SignExample {
    public static void main(String[] args) throws Exception {
        StandInHost.load();
        Level level = new Level(false);
        BlockPos pos = new BlockPos(0, 64, 0);
        SignBlockEntity sign = new SignBlockEntity(pos, new Block().facing(Direction.SOUTH));
        sign.setText(sign.getText(true).setMessage(0, Component.literal("Hello")), true);
        level.setBlockEntity(sign);

        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5, 64, 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLOWSTONE_DUST, 5));

        System.out.println("Front glowing before: " + sign.getText(true).hasGlowingText());
        var result = StandInHost.useItemOn(player, InteractionHand.MAIN_HAND, pos, Direction.SOUTH, new Vec3(0.5, 64.5, 0.9));
        System.out.println("Front glowing after: " + sign.getText(true).hasGlowingText());
        System.out.println("Result: " + result);
        System.out.println("Glowstone dust left: " + player.getItemInHand(InteractionHand.MAIN_HAND).getCount() + " of 5");
    }
}
