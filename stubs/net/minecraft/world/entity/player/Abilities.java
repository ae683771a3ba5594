// Stand-in for Minecraft's Abilities: whether a player may build, and creative's instabuild.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean mayBuild = true;
    public boolean instabuild;
}
