/*
 * Hides Glow Ink Sac from the tag results EMI returns, and also Ink Sac when the config toggle is
 * on. One hook filters the member list returned by getValues. The other rebuilds a
 * ListEmiIngredient returned by getIngredient. Both hooks use the isVisible predicate. Each hook
 * replaces the return value only when filtering removed something, so unaffected results stay the
 * same object.
 */
package com.garmetia.glowinktoglowstonedust.mixin.emi;

import com.garmetia.glowinktoglowstonedust.config.Config;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.ListEmiIngredient;
import dev.emi.emi.registry.EmiTags;
import dev.emi.emi.runtime.EmiTagKey;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EmiTags.class, remap = false)
public class EmiTagsMixin {

    /**
     * Filters EMI tag member lists returned by getValues().
     */
    @Inject(method = "getValues", at = @At("RETURN"), cancellable = true)
    private static void glowinktoglowstonedust$filterTagValues(EmiTagKey<?> key,
            CallbackInfoReturnable<List<EmiStack>> cir) {
        List<EmiStack> original = cir.getReturnValue();
        // Null or empty lists are returned unchanged, since there is nothing to remove.
        if (original == null || original.isEmpty()) return;

        List<EmiStack> filtered = original.stream()
                .filter(EmiTagsMixin::glowinktoglowstonedust$isVisible)
                .collect(Collectors.toList());

        // Comparing sizes detects removals; when nothing was dropped, the original list is kept as
        // returned.
        if (filtered.size() != original.size()) {
            cir.setReturnValue(filtered);
        }
    }

    /**
     * Filters ListEmiIngredient results built by getIngredient().
     */
    @Inject(method = "getIngredient", at = @At("RETURN"), cancellable = true)
    private static <T> void glowinktoglowstonedust$filterIngredient(Class<T> clazz,
            List<EmiStack> stacks, long amount,
            CallbackInfoReturnable<EmiIngredient> cir) {
        EmiIngredient result = cir.getReturnValue();
        // The exact class check means subclasses of ListEmiIngredient and other ingredient types
        // pass through untouched.
        if (result == null || result.getClass() != ListEmiIngredient.class) return;

        List<EmiStack> original = result.getEmiStacks();
        List<EmiStack> filtered = original.stream()
                .filter(EmiTagsMixin::glowinktoglowstonedust$isVisible)
                .collect(Collectors.toList());

        if (filtered.size() != original.size()) {
            // If every stack was removed, the result becomes EmiStack.EMPTY; otherwise a new
            // ListEmiIngredient keeps the original amount. For example, a list of [Ink Sac, Glow
            // Ink Sac] with the toggle on yields EMPTY.
            cir.setReturnValue(filtered.isEmpty()
                    ? EmiStack.EMPTY
                    : new ListEmiIngredient(filtered, amount));
        }
    }

    /**
     * Returns false only for Glow Ink Sac, or for Ink Sac when the toggle is on. Null stacks,
     * empty stacks, stacks with no item stack, and any Throwable raised during the checks all
     * leave the stack visible.
     */
    @Unique
    private static boolean glowinktoglowstonedust$isVisible(EmiStack stack) {
        try {
            if (stack == null || stack.isEmpty()) return true;
            ItemStack itemStack = stack.getItemStack();
            if (itemStack == null || itemStack.isEmpty()) return true;
            if (itemStack.is(Items.GLOW_INK_SAC)) return false;
            if (!Config.enableInkSacFeatures())
                return true;
            if (itemStack.is(Items.INK_SAC))
                return false;
        }
        catch (Throwable t) {
            return true;
        }
        return true;
    }
}
