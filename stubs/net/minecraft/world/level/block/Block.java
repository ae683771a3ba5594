// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Minecraft's Block has no facing method.
 */
public class Block {
    public static final int UPDATE_ALL = 3;

    public BlockState facing(Direction facing) {
        return new BlockState(this, facing);
    }
}
