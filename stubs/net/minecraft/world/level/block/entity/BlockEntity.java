// Stand-in for Minecraft's BlockEntity: data held at a block's position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * setChanged is empty here, and isRemoved is always false, with no setRemoved.
 */
public class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;
    private boolean removed;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public BlockState getBlockState() {
        return state;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setChanged() {
    }
}
