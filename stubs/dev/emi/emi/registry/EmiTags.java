// Stand-in for EMI's EmiTags: a tag's member stacks, and the ingredient made of a list of stacks.
package dev.emi.emi.registry;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.ListEmiIngredient;
import dev.emi.emi.runtime.EmiTagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class EmiTags {
    public static List<EmiStack> getValues(EmiTagKey<?> key) {
        List<EmiStack> values = new ArrayList<>();
        for (Object member : key.members()) {
            values.add(EmiStack.of(new ItemStack((Item) member), 1));
        }
        return values;
    }

    /** Nothing gives EMPTY, one stack gives that stack, several give a list ingredient. */
    public static <T> EmiIngredient getIngredient(Class<T> clazz, List<EmiStack> stacks, long amount) {
        if (stacks.isEmpty()) {
            return EmiStack.EMPTY;
        }
        if (stacks.size() == 1) {
            return EmiStack.of(stacks.get(0).getItemStack(), amount);
        }
        return new ListEmiIngredient(stacks, amount);
    }
}
