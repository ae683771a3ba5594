/*
 * Lets ink and glow ink turn text glow on or off for block entities of another mod. It reaches
 * them only through reflection, so nothing here links to those classes at compile time. init
 * resolves the classes and members once into static fields. handleSupplementariesBlock then routes
 * a use-item-on-block event by the block entity's type to the sign-post, text-holder-provider or
 * glowable handler. The first two find the text holder under the click point and pass it to
 * applyGlowingToTextHolder, which changes the glow on the server and cancels the event with a
 * result. A handle that failed to resolve stays null, and the step that needs it is skipped or its
 * handler returns false.
 */
package com.garmetia.glowinktoglowstonedust.compat;

import com.garmetia.glowinktoglowstonedust.GlowInktoGlowstoneDust;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

public class SupplementariesCompat {
    /**
     * Set before any lookup runs, so init does its work at most once per run, even when the
     * lookups fail.
     */
    private static boolean initialized = false;
    /**
     * Stays false if one of the three required class lookups threw, and that disables every
     * handler for the rest of the run.
     */
    private static boolean available = false;

    private static Class<?> signPostTileClass;
    private static Class<?> textHolderProviderClass;
    private static Class<?> textHolderClass;
    private static Class<?> signClass;
    private static Class<?> glowableClass;

    private static Method getClickedSignMethod;
    private static Method isWaxedTileMethod;
    private static Method isWaxedProviderMethod;
    private static Method getCurrentUserMethod;
    private static Method getTextHolderAtMethod;
    private static Method signActiveMethod;
    private static Field signActiveField;
    private static Field signTextField;

    private static Method hasGlowingTextMethod;
    private static Method setHasGlowingTextMethod;
    private static Method executeClickCommandsMethod;
    private static Method isGlowingMethod;
    private static Method setGlowingMethod;

    /**
     * Synchronized so that concurrent first calls cannot both run the lookups or read fields that
     * are only partly filled.
     */
    private static synchronized void init() {
        if (initialized) return;
        initialized = true;

        try {
            // These three lookups have no inner try: a missing class goes to the outer catch,
            // which logs a warning and leaves available false.
            signPostTileClass = Class.forName("net.mehvahdjukaar.supplementaries.common.block.tiles.SignPostBlockTile");
            textHolderProviderClass = Class.forName("net.mehvahdjukaar.supplementaries.common.block.ITextHolderProvider");
            textHolderClass = Class.forName("net.mehvahdjukaar.supplementaries.common.block.TextHolder");

            // The nested sign class and the glowable type are optional; if a lookup fails, only
            // the paths that need that type are disabled.
            try {
                signClass = Class.forName("net.mehvahdjukaar.supplementaries.common.block.tiles.SignPostBlockTile$Sign");
            } catch (ClassNotFoundException e) {

            }

            try {
                glowableClass = Class.forName("net.mehvahdjukaar.supplementaries.common.block.IGlowable");
            } catch (ClassNotFoundException e) {

            }

            if (signPostTileClass != null) {
                try {
                    // Each member is resolved in its own try, so one missing method leaves only
                    // that handle null while the rest still load.
                    getClickedSignMethod = signPostTileClass.getMethod("getClickedSign", Vec3.class);
                    getClickedSignMethod.setAccessible(true);
                } catch (ReflectiveOperationException e) {

                }
                try {
                    isWaxedTileMethod = signPostTileClass.getMethod("isWaxed");
                    isWaxedTileMethod.setAccessible(true);
                } catch (ReflectiveOperationException e) {

                }
                try {
                    getCurrentUserMethod = signPostTileClass.getMethod("getCurrentUser");
                    getCurrentUserMethod.setAccessible(true);
                } catch (ReflectiveOperationException e) {

                }
            }

            if (textHolderProviderClass != null) {
                try {
                    getTextHolderAtMethod = textHolderProviderClass.getMethod("getTextHolderAt", Vec3.class);
                    getTextHolderAtMethod.setAccessible(true);
                } catch (ReflectiveOperationException e) {

                }
                try {
                    isWaxedProviderMethod = textHolderProviderClass.getMethod("isWaxed");
                    isWaxedProviderMethod.setAccessible(true);
                } catch (ReflectiveOperationException e) {

                }
            }

            if (signClass != null) {
                try {
                    // Tries a public no-arg active() accessor first, then a declared field of the
                    // same name; handleSignPost reads whichever one resolved.
                    signActiveMethod = signClass.getMethod("active");
                    signActiveMethod.setAccessible(true);
                } catch (ReflectiveOperationException e) {
                    try {
                        signActiveField = signClass.getDeclaredField("active");
                        signActiveField.setAccessible(true);
                    } catch (ReflectiveOperationException e1) {

                    }
                }
                try {
                    // getDeclaredField also finds non-public fields, and setAccessible is what
                    // allows signTextField.get to read one.
                    signTextField = signClass.getDeclaredField("text");
                    signTextField.setAccessible(true);
                } catch (ReflectiveOperationException e) {

                }
            }

            if (textHolderClass != null) {
                try {
                    hasGlowingTextMethod = textHolderClass.getMethod("hasGlowingText");
                    hasGlowingTextMethod.setAccessible(true);
                } catch (ReflectiveOperationException e) {

                }
                try {
                    setHasGlowingTextMethod = textHolderClass.getMethod("setHasGlowingText", boolean.class);
                    setHasGlowingTextMethod.setAccessible(true);
                } catch (ReflectiveOperationException e) {

                }
                try {
                    executeClickCommandsMethod = textHolderClass.getMethod("executeClickCommandsIfPresent", Player.class, Level.class, BlockPos.class);
                    executeClickCommandsMethod.setAccessible(true);
                } catch (ReflectiveOperationException e) {

                }
            }

            if (glowableClass != null) {
                try {
                    isGlowingMethod = glowableClass.getMethod("isGlowing");
                    isGlowingMethod.setAccessible(true);
                } catch (ReflectiveOperationException e) {

                }
                try {
                    setGlowingMethod = glowableClass.getMethod("setGlowing", boolean.class);
                    setGlowingMethod.setAccessible(true);
                } catch (ReflectiveOperationException e) {

                }
            }

            available = true;
        } catch (Throwable t) {
            GlowInktoGlowstoneDust.LOGGER.warn("Failed to initialize Supplementaries compatibility", t);
            available = false;
        }
    }

    /**
     * Returns true only after a handler has cancelled the event with a result; false means the
     * event was left untouched and the caller may handle it. glowing is the target state: true
     * adds glow, false removes it.
     */
    public static boolean handleSupplementariesBlock(
        UseItemOnBlockEvent event,
        ItemStack stack,
        Level level,
        BlockPos pos,
        Player player,
        BlockEntity blockEntity,
        boolean glowing
    ) {
        // After the first call this is only a flag check.
        init();
        if (!available) return false;

        try {
            Vec3 hitVec = event.getUseOnContext().getClickLocation();
            // The sign-post type is tested first, so a tile that matches more than one type takes
            // the sign-post path.
            if (signPostTileClass != null && signPostTileClass.isInstance(blockEntity)) {
                return handleSignPost(event, stack, level, pos, player, blockEntity, hitVec, glowing);
            }
            if (textHolderProviderClass != null && textHolderProviderClass.isInstance(blockEntity)) {
                return handleTextHolderProvider(event, stack, level, pos, player, blockEntity, hitVec, glowing);
            }
            if (glowableClass != null && glowableClass.isInstance(blockEntity)) {
                return handleGlowable(event, stack, level, pos, player, blockEntity, glowing);
            }
        } catch (Throwable t) {
            // Reflective failures, including exceptions thrown inside the invoked methods, are
            // logged here and end as false.
            GlowInktoGlowstoneDust.LOGGER.error("Error handling Supplementaries block interaction", t);
        }
        return false;
    }

    private static boolean handleSignPost(
        UseItemOnBlockEvent event, ItemStack stack, Level level, BlockPos pos, Player player,
        BlockEntity blockEntity, Vec3 hitVec, boolean glowing
    ) throws ReflectiveOperationException {
        // A waxed sign post is never edited; returning false leaves the event to other handling.
        if (isWaxedTileMethod != null) {
            boolean waxed = (boolean) isWaxedTileMethod.invoke(blockEntity);
            if (waxed) return false;
        }

        if (getCurrentUserMethod != null) {
            // A non-null user UUID means some player is bound to the tile; anyone else is refused,
            // while null means no one is and the check passes.
            UUID currentUser = (UUID) getCurrentUserMethod.invoke(blockEntity);
            if (currentUser != null && !currentUser.equals(player.getUUID())) {
                return false;
            }
        }

        if (!player.mayBuild()) return false;

        Object textHolder = null;

        // Picks the sign face at hitVec. An inactive face ends the attempt with false. A null
        // face, or a text field that did not resolve, falls through to the provider lookup below.
        if (getClickedSignMethod != null) {
            Object sign = getClickedSignMethod.invoke(blockEntity, hitVec);
            if (sign != null) {
                boolean active = true;
                if (signActiveMethod != null) {
                    active = (boolean) signActiveMethod.invoke(sign);
                } else if (signActiveField != null) {
                    active = signActiveField.getBoolean(sign);
                }

                if (!active) return false;

                if (signTextField != null) {
                    textHolder = signTextField.get(sign);
                }
            }
        }

        if (textHolder == null && getTextHolderAtMethod != null) {
            textHolder = getTextHolderAtMethod.invoke(blockEntity, hitVec);
        }

        if (textHolder != null) {
            return applyGlowingToTextHolder(event, stack, level, pos, player, blockEntity, textHolder, glowing);
        }

        return false;
    }

    private static boolean handleTextHolderProvider(
        UseItemOnBlockEvent event, ItemStack stack, Level level, BlockPos pos, Player player,
        BlockEntity blockEntity, Vec3 hitVec, boolean glowing
    ) throws ReflectiveOperationException {
        if (isWaxedProviderMethod != null) {
            boolean waxed = (boolean) isWaxedProviderMethod.invoke(blockEntity);
            if (waxed) return false;
        }

        if (!player.mayBuild()) return false;

        if (getTextHolderAtMethod != null) {
            Object textHolder = getTextHolderAtMethod.invoke(blockEntity, hitVec);
            if (textHolder != null) {
                return applyGlowingToTextHolder(event, stack, level, pos, player, blockEntity, textHolder, glowing);
            }
        }
        return false;
    }

    private static boolean applyGlowingToTextHolder(
        UseItemOnBlockEvent event, ItemStack stack, Level level, BlockPos pos, Player player,
        BlockEntity blockEntity, Object textHolder, boolean glowing
    ) throws ReflectiveOperationException {
        // Both the getter and the setter are needed, because the current state decides whether
        // anything changes.
        if (hasGlowingTextMethod == null || setHasGlowingTextMethod == null) return false;

        // Rejects a stale tile, one that was removed or replaced at pos since the event was fired.
        if (blockEntity.isRemoved() || level.getBlockEntity(pos) != blockEntity) return false;

        boolean hasGlowing = (boolean) hasGlowingTextMethod.invoke(textHolder);

        // Example: glowing true and hasGlowing false means a change, so the glow is set and the
        // glow ink sound plays; glowing true and hasGlowing true goes to the else branch instead.
        if (hasGlowing != glowing) {
            // Only the server changes the state; the client just cancels with SUCCESS below and
            // gets the new glow through the block update.
            if (!level.isClientSide()) {
                setHasGlowingTextMethod.invoke(textHolder, glowing);

                SoundEvent soundEvent = glowing ? SoundEvents.GLOW_INK_SAC_USE : SoundEvents.INK_SAC_USE;
                level.playSound(null, pos, soundEvent, SoundSource.BLOCKS, 1.0F, 1.0F);

                if (executeClickCommandsMethod != null) {
                    // Any click commands on the text run after the glow change, and their result
                    // is ignored here.
                    executeClickCommandsMethod.invoke(textHolder, player, level, pos);
                }

                player.awardStat(Stats.ITEM_USED.get(stack.getItem()));
                if (player instanceof ServerPlayer serverPlayer) {
                    CriteriaTriggers.ITEM_USED_ON_BLOCK.trigger(serverPlayer, pos, stack);
                }

                blockEntity.setChanged();
                BlockState state = level.getBlockState(pos);
                // UPDATE_ALL both notifies neighbours and sends the change to clients, so the new
                // glow renders.
                level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
                level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(player, state));

                // The item is consumed only on the server and only when the glow really changed.
                GlowInktoGlowstoneDust.consumeSignInteractionItem(player, event.getHand(), stack);
                event.cancelWithResult(ItemInteractionResult.SUCCESS);
            } else {
                event.cancelWithResult(ItemInteractionResult.SUCCESS);
            }
            return true;
        } else {
            // Nothing to change, so the click acts like a plain click on the text: if a command
            // runs on the server, the event counts as a success.
            if (!level.isClientSide() && executeClickCommandsMethod != null) {
                boolean cmdSuccess = (boolean) executeClickCommandsMethod.invoke(textHolder, player, level, pos);
                if (cmdSuccess) {
                    event.cancelWithResult(ItemInteractionResult.sidedSuccess(level.isClientSide()));
                    return true;
                }
            }
            // Without a change or a command, the event is still cancelled, but the block's own use
            // handling is allowed to run.
            event.cancelWithResult(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
            return true;
        }
    }

    /**
     * Toggles the glow on the tile itself. When it already matches, it plays a fail sound and
     * cancels with FAIL, where the text-holder path would pass to the block instead.
     */
    private static boolean handleGlowable(
        UseItemOnBlockEvent event, ItemStack stack, Level level, BlockPos pos, Player player,
        BlockEntity blockEntity, boolean glowing
    ) throws ReflectiveOperationException {
        if (isGlowingMethod == null || setGlowingMethod == null) return false;

        if (blockEntity.isRemoved() || level.getBlockEntity(pos) != blockEntity) return false;

        boolean currentlyGlowing = (boolean) isGlowingMethod.invoke(blockEntity);

        if (currentlyGlowing == glowing) {
            level.playSound(null, pos, SoundEvents.WAXED_SIGN_INTERACT_FAIL, SoundSource.BLOCKS, 1.0F, 1.0F);
            event.cancelWithResult(ItemInteractionResult.FAIL);
            return true;
        }

        SoundEvent soundEvent = glowing ? SoundEvents.GLOW_INK_SAC_USE : SoundEvents.INK_SAC_USE;
        level.playSound(null, pos, soundEvent, SoundSource.BLOCKS, 1.0F, 1.0F);
        // The sound and the item use run on both sides, before the server-only block below.
        GlowInktoGlowstoneDust.consumeSignInteractionItem(player, event.getHand(), stack);

        if (!level.isClientSide()) {
            setGlowingMethod.invoke(blockEntity, glowing);
            // The stat is awarded only for a ServerPlayer here, while applyGlowingToTextHolder
            // awards it for any player on the server.
            if (player instanceof ServerPlayer serverPlayer) {
                CriteriaTriggers.ITEM_USED_ON_BLOCK.trigger(serverPlayer, pos, stack);
                player.awardStat(Stats.ITEM_USED.get(stack.getItem()));
            }
            blockEntity.setChanged();
            BlockState state = level.getBlockState(pos);
            level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
            level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(player, state));
        }

        // Gives SUCCESS on the client and CONSUME on the server, as sidedSuccess does.
        event.cancelWithResult(ItemInteractionResult.sidedSuccess(level.isClientSide()));
        return true;
    }
}
