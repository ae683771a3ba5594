// Stand-in for Minecraft's Items: the items the mod and its jobs use, registered by id.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Each item is a plain Item here; Minecraft's ink sacs, potion and banner are subclasses with
 * their own behaviour.
 */
public class Items {
    public static final Item INK_SAC = register("ink_sac");
    public static final Item GLOW_INK_SAC = register("glow_ink_sac");
    public static final Item GLOWSTONE_DUST = register("glowstone_dust");
    public static final Item BLACK_DYE = register("black_dye");
    public static final Item WET_SPONGE = register("wet_sponge");
    public static final Item POTION = register("potion");
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    public static final Item BRICK = register("brick");
    public static final Item ANGLER_POTTERY_SHERD = register("angler_pottery_sherd");
    public static final Item WHITE_BANNER = register("white_banner");
    public static final Item STICK = register("stick");

    private static Item register(String id) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), new Item());
    }
}
