// Stand-in for EMI's ListEmiIngredient: a slot that accepts any of several ingredients.
package dev.emi.emi.api.stack;

import java.util.List;

public class ListEmiIngredient implements EmiIngredient {
    private final List<? extends EmiIngredient> ingredients;
    private final long amount;

    public ListEmiIngredient(List<? extends EmiIngredient> ingredients, long amount) {
        this.ingredients = List.copyOf(ingredients);
        this.amount = amount;
    }

    @Override
    public List<EmiStack> getEmiStacks() {
        return ingredients.stream().flatMap(ingredient -> ingredient.getEmiStacks().stream()).toList();
    }

    @Override
    public long getAmount() {
        return amount;
    }
}
