/*
 * Injects at the start of Mob.pickUpItem and cancels the call when the item entity holds Black Dye
 * or Glowstone Dust, so mobs leave those items on the ground.
 */
package com.garmetia.glowinktoglowstonedust.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public class MobItemPickupMixin {

    /**
     * Prevent mobs from picking up Black Dye and Glowstone Dust.
     */
    @Inject(
            method = "pickUpItem",
            at = @At("HEAD"),
            cancellable = true
    )
    private void glowinktoglowstonedust$preventItemPickup(ItemEntity itemEntity, CallbackInfo callbackInfo) {
        if (itemEntity.getItem().is(Items.BLACK_DYE) || itemEntity.getItem().is(Items.GLOWSTONE_DUST)) {
            // Cancelling at HEAD skips the whole pickup method, so the item entity is left
            // untouched.
            callbackInfo.cancel();
        }
    }
}
