// Stand-in for the sheep as Glow Up changes it: it holds the glow-inked flag.
package com.finndog.world;

import com.finndog.api.GlowInkSheepAccess;

import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.level.Level;

public class GlowUpSheep extends Sheep implements GlowInkSheepAccess {
    private boolean glowInked;

    public GlowUpSheep(Level level) {
        super(level);
    }

    @Override
    public boolean glowUp$isGlowInked() {
        return glowInked;
    }

    @Override
    public void glowUp$setGlowInked(boolean inked) {
        glowInked = inked;
    }
}
