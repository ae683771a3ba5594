// Stand-in for Minecraft's Slot: one slot of a container, shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Lacks Minecraft's mayPlace and mayPickup checks, and set skips its setChanged call.
 */
public class Slot {
    private final Container container;
    private final int index;

    public Slot(Container container, int index) {
        this.container = container;
        this.index = index;
    }

    public ItemStack getItem() {
        return container.getItem(index);
    }

    public void set(ItemStack stack) {
        container.setItem(index, stack);
    }

    public ItemStack remove(int amount) {
        return container.removeItem(index, amount);
    }

    public void setChanged() {
        container.setChanged();
    }

    public void onTake(Player player, ItemStack stack) {
        setChanged();
    }
}
