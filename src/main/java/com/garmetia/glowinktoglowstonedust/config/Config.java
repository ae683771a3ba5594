/*
 * Defines a one-entry config spec holding a boolean toggle that defaults to true, and reads it
 * through a static method that falls back to true if reading fails.
 */
package com.garmetia.glowinktoglowstonedust.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue ENABLE_INK_SAC_FEATURES = BUILDER
            .comment("If true, enables the following features:",
                    " - Squids drop Black Dye instead of Ink Sac.",
                    " - Crafting recipes that use Ink Sac dynamically use Black Dye instead.",
                    " - Wet Sponges and Water Bottles can clean glowing sign text, instead of the vanilla Ink Sac.")
            .define("enableInkSacFeatures", true);

    /**
     * SPEC must be built after the toggle is defined on BUILDER, because static initializers run
     * in source order.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private Config() {
    }

    public static boolean enableInkSacFeatures() {
        // If reading the value throws IllegalStateException or NullPointerException, the method
        // returns true, the same as the defined default.
        try {
            return ENABLE_INK_SAC_FEATURES.get();
        } catch (IllegalStateException | NullPointerException e) {
            return true;
        }
    }
}
