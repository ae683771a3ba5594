// Stand-in for a Supplementaries block entity that can glow.
package net.mehvahdjukaar.supplementaries.common.block.tiles;

import net.mehvahdjukaar.supplementaries.common.block.IGlowable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class GlowableBlockTile extends BlockEntity implements IGlowable {
    private boolean glowing;

    public GlowableBlockTile(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public boolean isGlowing() {
        return glowing;
    }

    @Override
    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }
}
