// Stand-in for EMI's EmiStack: an item stack with an amount.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Concrete here, while EMI's EmiStack is abstract, with item, fluid and empty subclasses.
 */
public class EmiStack implements EmiIngredient {
    public static final EmiStack EMPTY = new EmiStack(ItemStack.EMPTY, 0);

    private final ItemStack stack;
    private final long amount;

    private EmiStack(ItemStack stack, long amount) {
        this.stack = stack;
        this.amount = amount;
    }

    public static EmiStack of(ItemStack stack, long amount) {
        return new EmiStack(stack, amount);
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public ItemStack getItemStack() {
        return stack;
    }

    @Override
    public List<EmiStack> getEmiStacks() {
        return List.of(this);
    }

    @Override
    public long getAmount() {
        return amount;
    }
}
