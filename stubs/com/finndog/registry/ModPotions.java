// Stand-in for Glow Up's ModPotions: the revealing potion.
package com.finndog.registry;

import java.util.function.Supplier;

import net.minecraft.world.item.alchemy.Potion;

public class ModPotions {
    private static final Potion REVEALING_POTION = new Potion("revealing");
    public static final Supplier<Potion> REVEALING = () -> REVEALING_POTION;
}
