/*
 * Removes Glow Ink Sac, and Ink Sac when the config toggle is on, from EMI's static stack lists.
 * One hook runs after reload returns and filters the full stack list. The other runs after
 * bakeFiltered returns and filters the filtered list. Both copy the current list, drop matches
 * using the shared isTargetItem check, and assign the copy back to the static field instead of
 * editing the list in place.
 */
package com.garmetia.glowinktoglowstonedust.mixin.emi;

import com.garmetia.glowinktoglowstonedust.config.Config;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiStackList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EmiStackList.class, remap = false)
public class EmiStackListMixin {

    /**
     * Remove target items from the built EMI item registry after reload completes.
     */
    @Inject(method = "reload", at = @At("RETURN"))
    private static void glowinktoglowstonedust$removeFromStacks(CallbackInfo ci) {
        removeTargetItems();
    }

    /**
     * Remove target items from EMI's filtered stack list whenever it gets (re)built.
     */
    @Inject(method = "bakeFiltered", at = @At("RETURN"))
    private static void glowinktoglowstonedust$removeFromFiltered(CallbackInfo ci) {
        // A null list has nothing to filter, and returning early keeps null out of the ArrayList
        // copy constructor.
        if (EmiStackList.filteredStacks == null) return;

        // Copying first lets removeIf run on a mutable list whether or not the stored list
        // supports removal.
        List<EmiStack> filtered = new ArrayList<>(EmiStackList.filteredStacks);
        filtered.removeIf(EmiStackListMixin::isTargetItem);
        EmiStackList.filteredStacks = filtered;
    }


    private static void removeTargetItems() {
        if (EmiStackList.stacks == null) return;

        List<EmiStack> stacks = new ArrayList<>(EmiStackList.stacks);
        stacks.removeIf(EmiStackListMixin::isTargetItem);
        EmiStackList.stacks = stacks;
    }

    /**
     * Null stacks, empty stacks and stacks with no item stack count as non-targets and stay. The
     * toggle is read on every call, so a config change applies at the next reload or bake.
     */
    private static boolean isTargetItem(EmiStack stack) {
        if (stack == null || stack.isEmpty()) return false;

        ItemStack itemStack = stack.getItemStack();
        if (itemStack == null || itemStack.isEmpty()) return false;

        if (itemStack.is(Items.GLOW_INK_SAC)) {
            return true;
        }

        return Config.enableInkSacFeatures() && itemStack.is(Items.INK_SAC);
    }
}
