// Stand-in for a Supplementaries block entity with one text holder.
package net.mehvahdjukaar.supplementaries.common.block.tiles;

import net.mehvahdjukaar.supplementaries.common.block.ITextHolderProvider;
import net.mehvahdjukaar.supplementaries.common.block.TextHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class TextHolderBlockTile extends BlockEntity implements ITextHolderProvider {
    public final TextHolder textHolder = new TextHolder();
    public boolean waxed;

    public TextHolderBlockTile(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public TextHolder getTextHolderAt(Vec3 hit) {
        return textHolder;
    }

    @Override
    public boolean isWaxed() {
        return waxed;
    }
}
