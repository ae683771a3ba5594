// Stand-in for the decorated pot block entity as Glow Up changes it: it holds the glowing-sides mask.
package com.finndog.world;

import com.finndog.api.GlowingPotAccess;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.DecoratedPotBlockEntity;
import net.minecraft.world.level.block.entity.PotDecorations;
import net.minecraft.world.level.block.state.BlockState;

public class GlowUpDecoratedPotBlockEntity extends DecoratedPotBlockEntity implements GlowingPotAccess {
    private int glowingSides;

    public GlowUpDecoratedPotBlockEntity(BlockPos pos, BlockState state, PotDecorations decorations) {
        super(pos, state, decorations);
    }

    @Override
    public int glowUp$getGlowingPotSides() {
        return glowingSides;
    }

    @Override
    public void glowUp$setGlowingPotSides(int sides) {
        glowingSides = sides;
    }
}
