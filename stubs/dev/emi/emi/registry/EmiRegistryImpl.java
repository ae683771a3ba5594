// Stand-in for EMI's EmiRegistryImpl: what plugins add to EMI.
package dev.emi.emi.registry;

import dev.emi.emi.api.stack.EmiStack;

public class EmiRegistryImpl {
    public void addEmiStack(EmiStack stack) {
        EmiStackList.stacks.add(stack);
    }
}
