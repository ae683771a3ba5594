// Stand-in for Minecraft's ItemUtils.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    /**
     * Uses one of the held stack and hands back the filled item; when some of the held stack is
     * left, the filled item goes to the inventory and the held stack is handed back.
     */
    public static ItemStack createFilledResult(ItemStack emptyStack, Player player, ItemStack filledStack) {
        emptyStack.consume(1, player);
        if (emptyStack.isEmpty()) {
            return filledStack;
        }
        player.inventory.add(filledStack);
        return emptyStack;
    }
}
