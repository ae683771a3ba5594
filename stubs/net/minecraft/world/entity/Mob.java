// Stand-in for Minecraft's Mob: picks items up from the ground into its hand.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(Level level) {
        super(level);
    }

    public void pickUpItem(ItemEntity itemEntity) {
        setItemInHand(InteractionHand.MAIN_HAND, itemEntity.getItem());
        itemEntity.setItem(ItemStack.EMPTY);
    }
}
