// Stand-in for Supplementaries' sign post: an upper and a lower sign, picked by the hit's height.
package net.mehvahdjukaar.supplementaries.common.block.tiles;

import java.util.UUID;

import net.mehvahdjukaar.supplementaries.common.block.ITextHolderProvider;
import net.mehvahdjukaar.supplementaries.common.block.TextHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SignPostBlockTile extends BlockEntity implements ITextHolderProvider {
    public final Sign signUp = new Sign();
    public final Sign signDown = new Sign();
    public boolean waxed;
    public UUID currentUser;

    public SignPostBlockTile(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public Sign getClickedSign(Vec3 hit) {
        return hit.y() - getBlockPos().y() >= 0.5 ? signUp : signDown;
    }

    @Override
    public TextHolder getTextHolderAt(Vec3 hit) {
        return getClickedSign(hit).text;
    }

    @Override
    public boolean isWaxed() {
        return waxed;
    }

    public UUID getCurrentUser() {
        return currentUser;
    }

    public static class Sign {
        public boolean active = true;
        private final TextHolder text = new TextHolder();

        public boolean active() {
            return active;
        }
    }
}
