// Stand-in for Minecraft's LoomMenu: banner, dye and pattern slots and a result slot. As in the
// game, the result slot is the sixth anonymous class (LoomMenu$6): two containers and three input
// slots come before it. A banner and a dye give a copy of the banner; taking it uses both.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class LoomMenu extends AbstractContainerMenu {
    private final Container inputContainer = new SimpleContainer(3) {
        @Override
        public void setChanged() {
            slotsChanged(this);
        }
    };
    private final Container outputContainer = new SimpleContainer(1) {
        @Override
        public void setChanged() {
        }
    };
    private final Slot bannerSlot;
    private final Slot dyeSlot;
    private final Slot resultSlot;

    public LoomMenu() {
        bannerSlot = addSlot(new Slot(inputContainer, 0) {
        });
        dyeSlot = addSlot(new Slot(inputContainer, 1) {
        });
        addSlot(new Slot(inputContainer, 2) {
        });
        resultSlot = addSlot(new Slot(outputContainer, 0) {
            @Override
            public void onTake(Player player, ItemStack stack) {
                bannerSlot.remove(1);
                dyeSlot.remove(1);
                super.onTake(player, stack);
            }
        });
    }

    @Override
    public void slotsChanged(Container container) {
        ItemStack banner = bannerSlot.getItem();
        boolean ready = !banner.isEmpty() && !dyeSlot.getItem().isEmpty();
        resultSlot.set(ready ? banner.copyWithCount(1) : ItemStack.EMPTY);
    }
}
