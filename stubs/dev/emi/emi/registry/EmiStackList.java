// Stand-in for EMI's EmiStackList: every stack EMI lists, and the ones left after filtering.
package dev.emi.emi.registry;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.stack.EmiStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class EmiStackList {
    public static List<EmiStack> stacks = new ArrayList<>();
    public static List<EmiStack> filteredStacks = new ArrayList<>();

    /** Lists one stack of every item the game has. */
    public static void reload() {
        List<EmiStack> built = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            built.add(EmiStack.of(new ItemStack(item), 1));
        }
        stacks = built;
    }

    public static void bakeFiltered() {
        filteredStacks = new ArrayList<>(stacks);
    }
}
