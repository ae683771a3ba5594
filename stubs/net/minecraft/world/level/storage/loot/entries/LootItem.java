// Stand-in for Minecraft's LootItem: a loot table entry that makes a stack of one item.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class LootItem {
    private final Item item;
    private final int count;

    public LootItem(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public void createItemStack(Consumer<ItemStack> stackConsumer, LootContext lootContext) {
        stackConsumer.accept(new ItemStack(item, count));
    }
}
