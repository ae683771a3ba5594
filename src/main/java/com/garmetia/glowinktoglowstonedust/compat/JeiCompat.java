/*
 * Hides the glow ink sac from JEI's ingredient list, and the ink sac too while the config's ink
 * sac features are on. This matches the creative-tab removal done by the main mod class. Removal
 * happens once, when the JEI runtime becomes available.
 */
package com.garmetia.glowinktoglowstonedust.compat;

import com.garmetia.glowinktoglowstonedust.GlowInktoGlowstoneDust;
import com.garmetia.glowinktoglowstonedust.config.Config;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

@JeiPlugin
public class JeiCompat implements IModPlugin {

    private static final ResourceLocation PLUGIN_ID = ResourceLocation.fromNamespaceAndPath(GlowInktoGlowstoneDust.MODID, "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        IIngredientManager ingredientManager = jeiRuntime.getIngredientManager();

        List<ItemStack> itemsToHide = new ArrayList<>();
        itemsToHide.add(new ItemStack(Items.GLOW_INK_SAC));

        if (Config.enableInkSacFeatures()) {
            itemsToHide.add(new ItemStack(Items.INK_SAC));
        }

        ingredientManager.removeIngredientsAtRuntime(VanillaTypes.ITEM_STACK, itemsToHide);
    }
}
