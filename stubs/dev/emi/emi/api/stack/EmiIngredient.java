// Stand-in for EMI's EmiIngredient: one or more stacks that a recipe slot accepts.
package dev.emi.emi.api.stack;

import java.util.List;

public interface EmiIngredient {
    List<EmiStack> getEmiStacks();

    long getAmount();
}
