package com.garmetia.glowinktoglowstonedust.mixin.emi;

import com.garmetia.glowinktoglowstonedust.config.Config;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiRegistryImpl;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * remap is false because EMI's names are not game names to be remapped.
 */
@Mixin(value = EmiRegistryImpl.class, remap = false)
public class EmiRegistryMixin {

    /**
     * Prevent Glow Ink Sac stacks from being added to the EMI registry.
     * If the config toggle is enabled, Ink Sac stacks are blocked as well.
     */
    @Inject(method = "addEmiStack", at = @At("HEAD"), cancellable = true)
    private void glowinktoglowstonedust$filterStacks(EmiStack stack, CallbackInfo ci) {
        // Stacks with no item stack are added by EMI as usual.
        if (stack == null || stack.isEmpty()) return;

        ItemStack itemStack = stack.getItemStack();
        if (itemStack == null || itemStack.isEmpty()) return;

        // Cancelling at HEAD keeps the stack out of the registry entirely; ink sac is blocked only
        // while the config is on.
        if (itemStack.is(Items.GLOW_INK_SAC)) {
            ci.cancel();
        } else if (Config.enableInkSacFeatures() && itemStack.is(Items.INK_SAC)) {
            ci.cancel();
        }
    }
}
