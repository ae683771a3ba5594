// Stand-in for Glow Up's BannerGlowUtil: a banner stack's pattern count and its glowing layers,
// kept as bits (1 the base, 2 << i pattern i).
package com.finndog.util;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class BannerGlowUtil {
    public static final DataComponentType<Integer> PATTERNS = new DataComponentType<>();
    public static final DataComponentType<Integer> GLOWING_LAYERS = new DataComponentType<>();

    public static boolean isGlowable(ItemStack stack) {
        return stack.is(Items.WHITE_BANNER);
    }

    public static int getPatternCount(ItemStack stack) {
        Integer patterns = stack.get(PATTERNS);
        return patterns == null ? 0 : patterns;
    }

    public static boolean markBaseGlowing(ItemStack stack) {
        return mark(stack, 1);
    }

    public static boolean markLastPatternGlowing(ItemStack stack) {
        int patterns = getPatternCount(stack);
        return patterns > 0 && mark(stack, 1 << patterns);
    }

    /** False when the layer already glows. */
    private static boolean mark(ItemStack stack, int layer) {
        Integer glowing = stack.get(GLOWING_LAYERS);
        int mask = glowing == null ? 0 : glowing;
        if ((mask & layer) != 0) {
            return false;
        }
        stack.set(GLOWING_LAYERS, mask | layer);
        return true;
    }
}
