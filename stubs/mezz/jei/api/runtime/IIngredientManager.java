// Stand-in for JEI's ingredient manager: the item stacks JEI lists, which plugins may remove.
package mezz.jei.api.runtime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;
import net.minecraft.world.item.ItemStack;

/**
 * JEI's IIngredientManager is an interface; this class copies the stacks given to its constructor.
 */
public class IIngredientManager {
    private final List<ItemStack> itemStacks;

    public IIngredientManager(List<ItemStack> itemStacks) {
        this.itemStacks = new ArrayList<>(itemStacks);
    }

    public List<ItemStack> getAllItemStacks() {
        return itemStacks;
    }

    public <V> void removeIngredientsAtRuntime(IIngredientType<V> type, Collection<V> ingredients) {
        for (V ingredient : ingredients) {
            itemStacks.removeIf(stack -> ItemStack.isSameItemSameComponents(stack, (ItemStack) ingredient));
        }
    }
}
