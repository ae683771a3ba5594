// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Events here are created without being registered, unlike Minecraft's.
 */
public class SoundEvents {
    public static final SoundEvent GLOW_INK_SAC_USE = register("item.glow_ink_sac.use");
    public static final SoundEvent INK_SAC_USE = register("item.ink_sac.use");
    public static final SoundEvent WAXED_SIGN_INTERACT_FAIL = register("block.sign.waxed_interact_fail");

    private static SoundEvent register(String id) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(id));
    }
}
