// Stand-in for Minecraft's PotDecorations: the item on each side of a decorated pot.
package net.minecraft.world.level.block.entity;

import java.util.Optional;

import net.minecraft.world.item.Item;

public record PotDecorations(Optional<Item> back, Optional<Item> left, Optional<Item> right, Optional<Item> front) {
}
