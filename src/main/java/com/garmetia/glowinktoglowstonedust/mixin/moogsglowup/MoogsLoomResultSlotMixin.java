/*
 * Injects at the start of `onTake` in the `LoomMenu$6` slot class. When a glowing banner result is
 * taken, it removes one glowstone dust from the loom's pattern slot. The checks match those in
 * `MoogsLoomMenuMixin`, so dust is used only for the glow recipe.
 */
package com.garmetia.glowinktoglowstonedust.mixin.moogsglowup;

import com.garmetia.glowinktoglowstonedust.compat.MoogsGlowUpCompat;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net/minecraft/world/inventory/LoomMenu$6")
public abstract class MoogsLoomResultSlotMixin {
    @Inject(method = "onTake(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/ItemStack;)V", at = @At("HEAD"))
    private void glowinktoglowstonedust$consumeGlowstoneDust(Player player, ItemStack carried, CallbackInfo ci) {
        // Returning on the client limits the decrement to the server-side menu.
        if (player == null || player.level().isClientSide() || !MoogsGlowUpCompat.isBannerGlowEnabled()) {
            return;
        }

        if (!(player.containerMenu instanceof LoomMenu loomMenu)) {
            return;
        }

        ItemStack dye = loomMenu.getSlot(1).getItem();
        ItemStack pattern = loomMenu.getSlot(2).getItem();
        // The banner check uses `carried`, the taken stack, because the preview mixin already
        // turned it into the glowing result.
        if (!dye.isEmpty() || !pattern.is(Items.GLOWSTONE_DUST) || !MoogsGlowUpCompat.isGlowableBanner(carried)) {
            return;
        }

        // `shrink` changes the slot's stack in place, so `setChanged` then flags the slot as
        // modified.
        pattern.shrink(1);
        loomMenu.getSlot(2).setChanged();
    }
}
