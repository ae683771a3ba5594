// Stand-in for Minecraft's Potions.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Potions here carry only a name, no effects.
 */
public class Potions {
    public static final Holder<Potion> WATER = register("water");
    public static final Holder<Potion> AWKWARD = register("awkward");

    private static Holder<Potion> register(String name) {
        Potion potion = BuiltInRegistries.POTION.register(ResourceLocation.withDefaultNamespace(name), new Potion(name));
        return BuiltInRegistries.POTION.wrapAsHolder(potion);
    }
}
