/*
 * Exposes HolderSet.Named's bind method through a mixin invoker, so other code can set a named
 * set's holders.
 */
package com.garmetia.glowinktoglowstonedust.mixin;

import java.util.List;

import net.minecraft.core.HolderSet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(HolderSet.Named.class)
public interface HolderSetNamedAccessor {
    @Invoker("bind")
    void glowinktoglowstonedust$bind(List<?> holders);
}
