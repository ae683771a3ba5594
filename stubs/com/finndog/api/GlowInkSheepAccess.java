// Stand-in for Glow Up's GlowInkSheepAccess: whether a sheep is glow-inked.
package com.finndog.api;

public interface GlowInkSheepAccess {
    boolean glowUp$isGlowInked();

    void glowUp$setGlowInked(boolean inked);
}
