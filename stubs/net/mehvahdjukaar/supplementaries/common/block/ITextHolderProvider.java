// Stand-in for Supplementaries' ITextHolderProvider: a block entity whose text sits in text holders.
package net.mehvahdjukaar.supplementaries.common.block;

import net.minecraft.world.phys.Vec3;

public interface ITextHolderProvider {
    TextHolder getTextHolderAt(Vec3 hit);

    boolean isWaxed();
}
