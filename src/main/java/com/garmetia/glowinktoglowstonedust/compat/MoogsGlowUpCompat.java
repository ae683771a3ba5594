/*
 * Bridges to the glow_up mod by reflection, for decorated pot sides, sheep, banners and a brewing
 * recipe. The lazy `init` resolves every class, method and field once and sets `available` only if
 * all of them are found. Each public entry point that calls `init` first checks `available` and
 * the mod's own feature gate for that feature. The pot and sheep handlers return true to tell the
 * caller to cancel the interaction as a success. They change state only on the server, while the
 * client gets the same result so both sides agree.
 */
package com.garmetia.glowinktoglowstonedust.compat;

import com.garmetia.glowinktoglowstonedust.GlowInktoGlowstoneDust;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DecoratedPotBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DecoratedPotBlockEntity;
import net.minecraft.world.level.block.entity.PotDecorations;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

/**
 * Reflective compatibility layer for Moog's Glow Up.
 * Each feature is checked through its FeatureGates before use, and all
 * Glow Up classes are accessed via reflection to avoid a hard
 * compile-time dependency.
 */
public class MoogsGlowUpCompat {

    /**
     * `initialized` is set before the lookups, so a failed lookup is never retried. `available`
     * stays false unless every class, method and field resolved.
     */
    private static boolean initialized = false;
    private static boolean available = false;

    // Reflected classes
    private static Class<?> featureGatesClass;
    private static Class<?> bannerGlowUtilClass;
    private static Class<?> glowingPotAccessClass;
    private static Class<?> glowInkSheepAccessClass;
    private static Class<?> modPotionsClass;

    // Reflected methods
    private static Method glowingDecoratedPotsMethod;
    private static Method glowingSheepMethod;
    private static Method glowingBannersMethod;
    private static Method revealingPotionMethod;
    private static Method getGlowingPotSidesMethod;
    private static Method setGlowingPotSidesMethod;
    private static Method isGlowInkedMethod;
    private static Method setGlowInkedMethod;
    private static Method isGlowableMethod;
    private static Method getPatternCountMethod;
    private static Method markBaseGlowingMethod;
    private static Method markLastPatternGlowingMethod;
    private static Field revealingPotionField;

    /**
     * Synchronized so concurrent first callers cannot run the lookups twice or read half-filled
     * fields.
     */
    private static synchronized void init() {
        if (initialized) return;
        initialized = true;
        try {
            featureGatesClass = Class.forName("com.finndog.util.FeatureGates");
            bannerGlowUtilClass = Class.forName("com.finndog.util.BannerGlowUtil");
            glowingPotAccessClass = Class.forName("com.finndog.api.GlowingPotAccess");
            glowInkSheepAccessClass = Class.forName("com.finndog.api.GlowInkSheepAccess");
            modPotionsClass = Class.forName("com.finndog.registry.ModPotions");

            glowingDecoratedPotsMethod = featureGatesClass.getMethod("glowingDecoratedPots");
            glowingSheepMethod = featureGatesClass.getMethod("glowingSheep");
            glowingBannersMethod = featureGatesClass.getMethod("glowingBanners");
            revealingPotionMethod = featureGatesClass.getMethod("revealingPotion");

            getGlowingPotSidesMethod = glowingPotAccessClass.getMethod("glowUp$getGlowingPotSides");
            setGlowingPotSidesMethod = glowingPotAccessClass.getMethod("glowUp$setGlowingPotSides", int.class);

            isGlowInkedMethod = glowInkSheepAccessClass.getMethod("glowUp$isGlowInked");
            setGlowInkedMethod = glowInkSheepAccessClass.getMethod("glowUp$setGlowInked", boolean.class);

            isGlowableMethod = bannerGlowUtilClass.getMethod("isGlowable", ItemStack.class);
            getPatternCountMethod = bannerGlowUtilClass.getMethod("getPatternCount", ItemStack.class);
            markBaseGlowingMethod = bannerGlowUtilClass.getMethod("markBaseGlowing", ItemStack.class);
            markLastPatternGlowingMethod = bannerGlowUtilClass.getMethod("markLastPatternGlowing", ItemStack.class);

            revealingPotionField = modPotionsClass.getField("REVEALING");

            available = true;
        } catch (Throwable t) {
            GlowInktoGlowstoneDust.LOGGER.warn("Failed to initialize Moog's Glow Up compatibility", t);
            available = false;
        }
    }

    /**
     * Invokes a static no-argument gate. A reflective failure counts as the feature being off.
     */
    private static boolean featureEnabled(Method gate) {
        try {
            return (boolean) gate.invoke(null);
        } catch (ReflectiveOperationException t) {
            return false;
        }
    }

    public static boolean handleDecoratedPot(UseItemOnBlockEvent event, ItemStack stack,
                                             Level level, BlockPos pos, Player player,
                                             BlockEntity blockEntity,
                                             DecoratedPotBlock potBlock) {
        init();
        if (!available || !featureEnabled(glowingDecoratedPotsMethod)) {
            return false;
        }

        if (!(blockEntity instanceof DecoratedPotBlockEntity potEntity)) {
            return false;
        }

        // The block entity must also implement glow_up's pot access interface, since the
        // glowing-sides mask is read and written through it.
        if (!glowingPotAccessClass.isInstance(blockEntity)) {
            return false;
        }

        Direction face = event.getUseOnContext().getClickedFace();
        // Top and bottom faces are rejected because the mask holds only the four side bits.
        if (face == Direction.UP || face == Direction.DOWN) {
            return false;
        }

        // One bit per pot side in the glowing-sides mask
        Direction potFacing = potEntity.getDirection();
        // Bits 1, 2, 4 and 8 are distinct, so the mask stays in 0..15. Example: for a pot whose
        // `getDirection` is NORTH, clicking NORTH gives 2, SOUTH gives 1, WEST (counter-clockwise)
        // gives 4 and EAST (clockwise) gives 8.
        int sideBit;
        if (face == potFacing) {
            sideBit = 2; // Back
        } else if (face == potFacing.getOpposite()) {
            sideBit = 1; // Front
        } else if (face == potFacing.getCounterClockWise()) {
            sideBit = 4; // Left
        } else if (face == potFacing.getClockWise()) {
            sideBit = 8; // Right
        } else {
            return false;
        }

        PotDecorations decorations = potEntity.getDecorations();
        // Sides without a sherd report BRICK through `orElse`, and those plain sides cannot be
        // made to glow.
        Item decorationItem = switch (sideBit) {
            case 2 -> decorations.back().orElse(Items.BRICK);
            case 1 -> decorations.front().orElse(Items.BRICK);
            case 4 -> decorations.left().orElse(Items.BRICK);
            default -> decorations.right().orElse(Items.BRICK);
        };
        if (decorationItem == Items.BRICK) {
            return false;
        }

        try {
            // Example: with current 5 (front and left), left (4) is already set and is refused.
            // Back (2) writes 5 | 2 = 7.
            int current = (int) getGlowingPotSidesMethod.invoke(blockEntity);
            if ((current & sideBit) != 0) {
                return false;
            }

            // Only the server writes the mask. The client still returns true, so it predicts the
            // same success.
            if (!level.isClientSide()) {
                setGlowingPotSidesMethod.invoke(blockEntity, current | sideBit);
                // `setChanged` marks the entity for saving, and `sendBlockUpdated` pushes the new
                // mask to clients for rendering.
                blockEntity.setChanged();

                BlockState state = level.getBlockState(pos);
                level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
                level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(player, state));
                // Reuses the sign consumption logic, so glowstone dust loses one item through its
                // default path.
                GlowInktoGlowstoneDust.consumeSignInteractionItem(player, event.getHand(), stack);
            }

            return true;
        } catch (ReflectiveOperationException t) {
            GlowInktoGlowstoneDust.LOGGER.error("Error applying Moog's Glow Up pot compat", t);
            return false;
        }
    }

    /**
     * Returns true for a sheep that is already glow-inked, so the click is swallowed without using
     * more dust.
     */
    public static boolean handleSheepGlow(Player player, Sheep sheep, ItemStack stack, InteractionHand hand) {
        init();
        if (!available || !featureEnabled(glowingSheepMethod)) {
            return false;
        }

        if (!glowInkSheepAccessClass.isInstance(sheep)) {
            return false;
        }

        try {
            boolean alreadyInked = (boolean) isGlowInkedMethod.invoke(sheep);
            if (alreadyInked) {
                return true;
            }

            if (!player.level().isClientSide()) {
                setGlowInkedMethod.invoke(sheep, true);
                // Clears the vanilla glowing outline tag after setting glow_up's ink flag.
                sheep.setGlowingTag(false);

                // Players in creative (`instabuild`) keep their dust.
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
            }

            return true;
        } catch (ReflectiveOperationException t) {
            GlowInktoGlowstoneDust.LOGGER.error("Error applying Moog's Glow Up sheep compat", t);
            return false;
        }
    }

    /**
     * The banner helpers below depend on methods resolved by `init`. This is the only banner
     * helper that runs it and confirms those methods were found.
     */
    public static boolean isBannerGlowEnabled() {
        init();
        return available && featureEnabled(glowingBannersMethod);
    }

    public static boolean isGlowableBanner(ItemStack stack) {
        try {
            return (boolean) isGlowableMethod.invoke(null, stack);
        } catch (ReflectiveOperationException t) {
            return false;
        }
    }

    /**
     * A reflective failure yields a count of 0.
     */
    public static int getBannerPatternCount(ItemStack stack) {
        try {
            return (int) getPatternCountMethod.invoke(null, stack);
        } catch (ReflectiveOperationException t) {
            return 0;
        }
    }

    public static boolean markBannerBaseGlowing(ItemStack stack) {
        try {
            return (boolean) markBaseGlowingMethod.invoke(null, stack);
        } catch (ReflectiveOperationException t) {
            return false;
        }
    }

    /**
     * Returns glow_up's boolean result, or false if the reflective call fails.
     */
    public static boolean markBannerLastPatternGlowing(ItemStack stack) {
        try {
            return (boolean) markLastPatternGlowingMethod.invoke(null, stack);
        } catch (ReflectiveOperationException t) {
            return false;
        }
    }

    /**
     * The REVEALING field holds a `Supplier<Potion>`. Its potion is wrapped as a registry holder
     * so an awkward potion plus glowstone dust brews it. A failure is logged and no recipe is
     * added.
     */
    public static void registerRevealingPotionBrew(RegisterBrewingRecipesEvent event) {
        init();
        if (!available || !featureEnabled(revealingPotionMethod)) {
            return;
        }

        try {
            @SuppressWarnings("unchecked")
            Supplier<Potion> revealingSupplier = (Supplier<Potion>) revealingPotionField.get(null);
            Potion revealingPotion = revealingSupplier.get();
            Holder<Potion> revealingHolder = BuiltInRegistries.POTION.wrapAsHolder(revealingPotion);

            event.getBuilder().addMix(
                Potions.AWKWARD,
                Items.GLOWSTONE_DUST,
                revealingHolder
            );
        } catch (ReflectiveOperationException t) {
            GlowInktoGlowstoneDust.LOGGER.error("Error applying Moog's Glow Up brewing compat", t);
        }
    }
}
