// Stand-in for Minecraft's Player: abilities, items in hand and inventory, stats and open menu.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.stats.Stat;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stats and inventory are plain lists here; Minecraft's base Player keeps no stats itself and uses
 * an Inventory.
 */
public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    public final List<ItemStack> inventory = new ArrayList<>();
    public final List<Stat<?>> stats = new ArrayList<>();
    public AbstractContainerMenu containerMenu;

    public Player(Level level) {
        super(level);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean mayBuild() {
        return abilities.mayBuild;
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    public void awardStat(Stat<?> stat) {
        stats.add(stat);
    }
}
