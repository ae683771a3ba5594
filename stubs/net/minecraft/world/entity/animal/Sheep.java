// Stand-in for Minecraft's Sheep.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Adds nothing to Mob here.
 */
public class Sheep extends Mob {
    public Sheep(Level level) {
        super(level);
    }
}
