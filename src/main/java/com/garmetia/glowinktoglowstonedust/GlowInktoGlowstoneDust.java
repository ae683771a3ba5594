/*
 * Lets glowstone dust work as glow ink on signs, and, when the ink sac features are enabled in the
 * config, a wet sponge or water bottle remove sign glow as an ink sac would. The glow ink sac is
 * hidden from creative tabs, and so is the ink sac when those features are on. The constructor
 * wires the handlers: creative-tab and pack-finder listeners on the mod bus, and `@SubscribeEvent`
 * methods on the game bus. Block use passes through `onUseItemOnBlock`, which tries vanilla signs
 * first, then decorated pots when glow_up is loaded, then hands anything else to the
 * supplementaries compat. Lookups of which optional mods are loaded are cached in static fields
 * after the first query.
 */
package com.garmetia.glowinktoglowstonedust;

import com.garmetia.glowinktoglowstonedust.compat.MoogsGlowUpCompat;
import com.garmetia.glowinktoglowstonedust.compat.SupplementariesCompat;
import com.garmetia.glowinktoglowstonedust.config.Config;
import com.mojang.logging.LogUtils;

import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DecoratedPotBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.neoforged.neoforgespi.locating.IModFile;

import org.slf4j.Logger;

@Mod("glowinktoglowstonedust")
public class GlowInktoGlowstoneDust {
    public static final String MODID = "glowinktoglowstonedust";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Null means the mod list has not been queried yet; after the first check each field caches
     * the answer for every later call.
     */
    private static Boolean supplementariesLoaded = null;
    private static Boolean moogsGlowUpLoaded = null;

    private static boolean isSupplementariesLoaded() {
        if (supplementariesLoaded == null) {
            supplementariesLoaded = ModList.get().isLoaded("supplementaries");
        }
        return supplementariesLoaded;
    }

    private static boolean isMoogsGlowUpLoaded() {
        if (moogsGlowUpLoaded == null) {
            moogsGlowUpLoaded = ModList.get().isLoaded("glow_up");
        }
        return moogsGlowUpLoaded;
    }

    public GlowInktoGlowstoneDust(IEventBus modEventBus, ModContainer modContainer) {
        NeoForge.EVENT_BUS.register(this);
        modEventBus.addListener(this::buildCreativeModeTabContents);
        modEventBus.addListener(this::onAddPackFinders);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Only for client resource packs. The pack reads the mod's "overrides" folder and is marked
     * required and placed at the top, so its assets win over lower packs.
     */
    private void onAddPackFinders(AddPackFindersEvent event) {
        if (event.getPackType() != PackType.CLIENT_RESOURCES) return;

        IModFile modFile = ModList.get().getModFileById(MODID).getFile();
        Path overridesPath = modFile.findResource("overrides");

        event.addRepositorySource((packConsumer) -> {
            Pack pack = Pack.readMetaAndCreate(
                new PackLocationInfo(
                    "builtin/" + MODID + "_overrides",
                    Component.literal("GlowInk Lang Overrides"),
                    PackSource.BUILT_IN,
                    Optional.empty()
                ),
                new PathPackResources.PathResourcesSupplier(overridesPath),
                PackType.CLIENT_RESOURCES,
                new PackSelectionConfig(true, Pack.Position.TOP, false)
            );
            // `readMetaAndCreate` yields null when the folder has no usable pack.mcmeta. The pack
            // is then skipped with a warning instead of aborting pack discovery.
            if (pack != null) {
                packConsumer.accept(pack);
            } else {
                LOGGER.warn("Failed to load overrides pack from {} - check that pack.mcmeta exists and is valid", overridesPath);
            }
        });
    }

    private void buildCreativeModeTabContents(BuildCreativeModeTabContentsEvent event) {
        // The ink sac is removed only while the sponge and bottle cleaning is enabled. The glow
        // ink sac is removed in every case.
        if (Config.enableInkSacFeatures()) {
            event.remove(new ItemStack(Items.INK_SAC), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }
        event.remove(new ItemStack(Items.GLOW_INK_SAC), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
    }

    @SubscribeEvent
    public void onUseItemOnBlock(UseItemOnBlockEvent event) {
        // Acts only in the block phase, so item-phase and other use phases reach vanilla handling
        // untouched.
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.BLOCK) {
            return;
        }

        ItemStack stack = event.getItemStack();
        boolean glowing = stack.is(Items.GLOWSTONE_DUST);
        // Glowstone takes priority: a stack counts as a cleaning item only when it is not
        // glowstone and the config enables cleaning. At most one of the two flags is true.
        boolean cleaning = !glowing && Config.enableInkSacFeatures() && isSignCleaningItem(stack);

        if (!glowing && !cleaning) {
            return;
        }

        Level level = event.getLevel();
        BlockPos pos = event.getPos();

        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) {
            return;
        }

        Player player = event.getPlayer();
        if (player == null) {
            return;
        }

        // Signs are handled for both glowing and cleaning items and then return, so pot and
        // supplementaries handling never see a sign.
        if (blockEntity instanceof SignBlockEntity signBlockEntity) {
            handleVanillaSign(event, stack, level, pos, player, signBlockEntity, glowing);
            return;
        }

        // Pots accept only glowstone. Once a pot is matched with glow_up present, the method
        // returns even when the compat declines, so supplementaries is not consulted for it.
        if (glowing && level.getBlockState(pos).getBlock() instanceof DecoratedPotBlock potBlock && isMoogsGlowUpLoaded()) {
            if (MoogsGlowUpCompat.handleDecoratedPot(event, stack, level, pos, player, blockEntity, potBlock)) {
                event.cancelWithResult(ItemInteractionResult.SUCCESS);
            }
            return;
        }

        if (isSupplementariesLoaded()) {
            SupplementariesCompat.handleSupplementariesBlock(event, stack, level, pos, player, blockEntity, glowing);
        }
    }

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        ItemStack stack = event.getItemStack();
        if (!stack.is(Items.GLOWSTONE_DUST) || !isMoogsGlowUpLoaded()) {
            return;
        }

        // The event is cancelled with SUCCESS only when the compat reports it handled the sheep.
        // Otherwise normal entity interaction proceeds.
        if (event.getTarget() instanceof Sheep sheep) {
            if (MoogsGlowUpCompat.handleSheepGlow(event.getEntity(), sheep, stack, event.getHand())) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        }
    }

    @SubscribeEvent
    public void onRegisterBrewingRecipes(RegisterBrewingRecipesEvent event) {
        if (isMoogsGlowUpLoaded()) {
            MoogsGlowUpCompat.registerRevealingPotionBrew(event);
        }
    }

    /**
     * Wet sponges and water bottles are the only items that clear sign glow.
     */
    public static boolean isSignCleaningItem(ItemStack stack) {
        return stack.is(Items.WET_SPONGE) || isWaterBottle(stack);
    }

    /**
     * A potion item counts only when its potion contents component is present and holds plain
     * water. Other potions and unfilled potion items return false.
     */
    public static boolean isWaterBottle(ItemStack stack) {
        if (!stack.is(Items.POTION)) return false;

        var potionContents = stack.get(DataComponents.POTION_CONTENTS);
        return potionContents != null && potionContents.is(Potions.WATER);
    }

    /**
     * Shared by sign and pot handling. A wet sponge is never used up. A water bottle in the hand
     * is swapped for a glass bottle through `createFilledResult`. Any other item, such as
     * glowstone dust, loses one from the stack.
     */
    public static void consumeSignInteractionItem(Player player, InteractionHand hand, ItemStack stack) {
        if (stack.is(Items.WET_SPONGE)) {
            return;
        }
        if (isWaterBottle(stack)) {
            ItemStack itemInHand = player.getItemInHand(hand);
            ItemStack resultStack = ItemUtils.createFilledResult(itemInHand, player, new ItemStack(Items.GLASS_BOTTLE));
            player.setItemInHand(hand, resultStack);
            return;
        }
        player.getItemInHand(hand).consume(1, player);
    }

    /**
     * The server applies the change and is authoritative. The client only predicts whether the
     * click will succeed, so its hand animation matches the server's result. Each branch cancels
     * the event: SUCCESS when glow changes, otherwise `PASS_TO_DEFAULT_BLOCK_INTERACTION` so
     * vanilla sign handling (e.g. opening the editor) still runs.
     */
    private void handleVanillaSign(UseItemOnBlockEvent event, ItemStack stack, Level level, BlockPos pos,
                                   Player player, SignBlockEntity signBlockEntity, boolean glowing) {
        boolean canEdit = player.mayBuild();

        if (!level.isClientSide()) {
            if (!canEdit || signBlockEntity.isWaxed() || isOtherPlayerEditing(player, signBlockEntity)) {
                event.cancelWithResult(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
                return;
            }

            // The side the player is looking at decides whether the front or back text is changed.
            boolean isFront = signBlockEntity.isFacingFrontText(player);
            SignText signText = signBlockEntity.getText(isFront);

            // Blank sides are left alone, so dust is not spent on a sign with no message.
            if (!signText.hasMessage(player)) {
                event.cancelWithResult(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
                return;
            }

            // When the update reports a change, the side-effects run in vanilla ink order: sound,
            // click commands, stat, advancement trigger, game event, then item use. If the side
            // already has the requested glow state, no change is reported and the click passes
            // through.
            if (signBlockEntity.updateText(text -> text.setHasGlowingText(glowing), isFront)) {
                level.playSound(null, pos, glowing ? SoundEvents.GLOW_INK_SAC_USE : SoundEvents.INK_SAC_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
                signBlockEntity.executeClickCommandsIfPresent(player, level, pos, isFront);
                player.awardStat(Stats.ITEM_USED.get(stack.getItem()));
                if (player instanceof ServerPlayer serverPlayer) {
                    CriteriaTriggers.ITEM_USED_ON_BLOCK.trigger(serverPlayer, pos, stack);
                }
                level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(player, signBlockEntity.getBlockState()));
                consumeSignInteractionItem(player, event.getHand(), stack);

                event.cancelWithResult(ItemInteractionResult.SUCCESS);
            } else {
                event.cancelWithResult(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
            }
        } else {
            // The client prediction does not check other editors. It predicts success only when
            // the glow flag would actually flip, matching the server's change test.
            boolean isFront = signBlockEntity.isFacingFrontText(player);
            SignText signText = signBlockEntity.getText(isFront);
            if (canEdit && !signBlockEntity.isWaxed() && signText.hasMessage(player)) {
                if (signText.hasGlowingText() != glowing) {
                    event.cancelWithResult(ItemInteractionResult.SUCCESS);
                } else {
                    event.cancelWithResult(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
                }
            } else {
                event.cancelWithResult(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
            }
        }
    }

    /**
     * A null editor means nobody holds the sign open, so editing is allowed. Only a different
     * player's UUID blocks the change.
     */
    private static boolean isOtherPlayerEditing(Player player, SignBlockEntity signBlockEntity) {
        UUID editor = signBlockEntity.getPlayerWhoMayEdit();
        return editor != null && !editor.equals(player.getUUID());
    }
}
