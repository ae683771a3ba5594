// Stand-in for Supplementaries' IGlowable: a block entity that can glow.
package net.mehvahdjukaar.supplementaries.common.block;

public interface IGlowable {
    boolean isGlowing();

    void setGlowing(boolean glowing);
}
