// Stand-in for Glow Up's GlowingPotAccess: a decorated pot's glowing sides, one bit a side.
package com.finndog.api;

public interface GlowingPotAccess {
    int glowUp$getGlowingPotSides();

    void glowUp$setGlowingPotSides(int sides);
}
