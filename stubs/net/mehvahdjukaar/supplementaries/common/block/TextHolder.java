// Stand-in for Supplementaries' TextHolder: text that can glow, with an optional click command.
package net.mehvahdjukaar.supplementaries.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TextHolder {
    private boolean glowing;
    public String clickCommand;

    public boolean hasGlowingText() {
        return glowing;
    }

    public void setHasGlowingText(boolean glowing) {
        this.glowing = glowing;
    }

    /** True when a click command ran. */
    public boolean executeClickCommandsIfPresent(Player player, Level level, BlockPos pos) {
        if (clickCommand != null) {
            level.runCommand(player, clickCommand);
        }
        return clickCommand != null;
    }
}
