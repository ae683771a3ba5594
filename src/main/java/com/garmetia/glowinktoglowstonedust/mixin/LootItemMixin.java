package com.garmetia.glowinktoglowstonedust.mixin;

import com.garmetia.glowinktoglowstonedust.config.Config;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.entries.LootItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(LootItem.class)
public class LootItemMixin {

    /**
     * Modify the consumer that handles created ItemStacks in LootItem.createItemStack.
     * Intercept ItemStacks of Glow Ink Sac and replace them with Glowstone Dust before accepting.
     * If enableInkSacFeatures is true, replace Ink Sac with Black Dye.
     */
    @ModifyVariable(method = "createItemStack", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private Consumer<ItemStack> glowinktoglowstonedust$wrapConsumer(Consumer<ItemStack> original) {
        // The argument is swapped at method entry, so every stack this loot entry emits passes
        // through here before reaching the original consumer.
        return stack -> {
            // Glow ink sac is checked first and replaced whatever the config says.
            if (stack.is(Items.GLOW_INK_SAC)) {
                // Only the count carries over; three glow ink sacs become three glowstone dust,
                // and other stack data is dropped.
                ItemStack replacement = new ItemStack(Items.GLOWSTONE_DUST, stack.getCount());
                original.accept(replacement);
            } else if (Config.enableInkSacFeatures() && stack.is(Items.INK_SAC)) {
                ItemStack replacement = new ItemStack(Items.BLACK_DYE, stack.getCount());
                original.accept(replacement);
            } else {
                original.accept(stack);
            }
        };
    }
}
