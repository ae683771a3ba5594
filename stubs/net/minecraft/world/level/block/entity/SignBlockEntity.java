// Stand-in for Minecraft's SignBlockEntity: a front and a back text, wax, and the player allowed
// to edit it. The front faces the way the sign's block state faces.
package net.minecraft.world.level.block.entity;

import java.util.UUID;
import java.util.function.UnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();
    private boolean waxed;
    private UUID playerWhoMayEdit;

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** True when the player stands on the side the front faces. */
    public boolean isFacingFrontText(Player player) {
        Direction facing = getBlockState().facing();
        double dx = player.getX() - (getBlockPos().x() + 0.5);
        double dz = player.getZ() - (getBlockPos().z() + 0.5);
        return dx * facing.stepX + dz * facing.stepZ >= 0;
    }

    public SignText getText(boolean isFront) {
        return isFront ? frontText : backText;
    }

    public boolean setText(SignText text, boolean isFront) {
        if (text == getText(isFront)) {
            return false;
        }
        if (isFront) {
            frontText = text;
        } else {
            backText = text;
        }
        setChanged();
        return true;
    }

    /** Applies the change to the side; true when the side's text changed. */
    public boolean updateText(UnaryOperator<SignText> updater, boolean isFront) {
        return setText(updater.apply(getText(isFront)), isFront);
    }

    public boolean executeClickCommandsIfPresent(Player player, Level level, BlockPos pos, boolean isFront) {
        boolean ran = false;
        for (Component message : getText(isFront).getMessages()) {
            if (message.clickCommand() != null) {
                level.runCommand(player, message.clickCommand());
                ran = true;
            }
        }
        return ran;
    }

    public boolean isWaxed() {
        return waxed;
    }

    public void setWaxed(boolean waxed) {
        this.waxed = waxed;
    }

    public UUID getPlayerWhoMayEdit() {
        return playerWhoMayEdit;
    }

    public void setAllowedPlayerEditor(UUID player) {
        this.playerWhoMayEdit = player;
    }
}
