// Stand-in for NeoForge's UseItemOnBlockEvent: posted in each phase of using an item on a block;
// a listener that cancels it gives the use's result.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class UseItemOnBlockEvent extends Event implements ICancellableEvent {
    public enum UsePhase {
        ITEM_BEFORE_BLOCK, BLOCK, ITEM_AFTER_BLOCK
    }

    private final UseOnContext context;
    private final UsePhase phase;
    private ItemInteractionResult cancellationResult;

    public UseItemOnBlockEvent(UseOnContext context, UsePhase phase) {
        this.context = context;
        this.phase = phase;
    }

    public UseOnContext getUseOnContext() {
        return context;
    }

    public UsePhase getUsePhase() {
        return phase;
    }

    public Player getPlayer() {
        return context.getPlayer();
    }

    public Level getLevel() {
        // Reads the level through the player, so a context without a player fails here, unlike
        // NeoForge, which takes the level from the use context itself.
        return context.getPlayer().level();
    }

    public BlockPos getPos() {
        return context.clickedPos();
    }

    public InteractionHand getHand() {
        return context.hand();
    }

    public ItemStack getItemStack() {
        return context.getPlayer().getItemInHand(context.hand());
    }

    public void cancelWithResult(ItemInteractionResult result) {
        setCanceled(true);
        this.cancellationResult = result;
    }

    /** Null while no listener has cancelled the use. */
    public ItemInteractionResult getCancellationResult() {
        return cancellationResult;
    }
}
