/*
 * When banner glow is enabled and the loom holds a glowable banner, an empty dye slot and
 * glowstone dust in the pattern slot, this puts a glowing copy of the banner in the result slot
 * instead of running vanilla's result update. A banner with no patterns gets its base marked
 * glowing, otherwise its last pattern. In any other case vanilla `slotsChanged` runs unchanged.
 */
package com.garmetia.glowinktoglowstonedust.mixin.moogsglowup;

import com.garmetia.glowinktoglowstonedust.compat.MoogsGlowUpCompat;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LoomMenu.class)
public abstract class MoogsLoomMenuMixin {
    @Inject(method = "slotsChanged(Lnet/minecraft/world/Container;)V", at = @At("HEAD"), cancellable = true)
    private void glowinktoglowstonedust$slotsChanged(Container container, CallbackInfo ci) {
        if (!MoogsGlowUpCompat.isBannerGlowEnabled()) {
            return;
        }

        LoomMenu self = (LoomMenu) (Object) this;
        Slot bannerSlot = self.getSlot(0);
        Slot dyeSlot = self.getSlot(1);
        Slot patternSlot = self.getSlot(2);
        Slot resultSlot = self.getSlot(3);
        ItemStack inputBanner = bannerSlot.getItem();
        ItemStack dye = dyeSlot.getItem();
        ItemStack pattern = patternSlot.getItem();

        // Any failed check returns without cancelling, so ordinary dye-and-pattern loom recipes
        // still go through vanilla logic.
        if (!MoogsGlowUpCompat.isGlowableBanner(inputBanner) || !dye.isEmpty() || !pattern.is(Items.GLOWSTONE_DUST)) {
            return;
        }

        // The marking works on a copy, so the banner in the input slot stays as it is.
        ItemStack result = inputBanner.copy();
        boolean changed = MoogsGlowUpCompat.getBannerPatternCount(result) == 0
                ? MoogsGlowUpCompat.markBannerBaseGlowing(result)
                : MoogsGlowUpCompat.markBannerLastPatternGlowing(result);
        // If the marking call reports no change, the result slot is cleared rather than offering
        // an unchanged banner.
        resultSlot.set(changed ? result : ItemStack.EMPTY);
        // Cancelling stops vanilla's result update from overwriting the stack just placed in the
        // result slot.
        ci.cancel();
    }
}
