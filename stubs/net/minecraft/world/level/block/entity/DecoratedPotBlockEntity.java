// Stand-in for Minecraft's DecoratedPotBlockEntity: a pot's facing and its side decorations.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Decorations are fixed at construction here, and the pot holds no item.
 */
public class DecoratedPotBlockEntity extends BlockEntity {
    private final PotDecorations decorations;

    public DecoratedPotBlockEntity(BlockPos pos, BlockState state, PotDecorations decorations) {
        super(pos, state);
        this.decorations = decorations;
    }

    public Direction getDirection() {
        return getBlockState().facing();
    }

    public PotDecorations getDecorations() {
        return decorations;
    }
}
