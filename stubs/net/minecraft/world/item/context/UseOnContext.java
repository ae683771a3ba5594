// Stand-in for Minecraft's UseOnContext: who used which hand's item on which block face, and where.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public record UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos, Direction clickedFace, Vec3 clickLocation) {
    public Player getPlayer() {
        return player;
    }

    public Direction getClickedFace() {
        return clickedFace;
    }

    public Vec3 getClickLocation() {
        return clickLocation;
    }
}
