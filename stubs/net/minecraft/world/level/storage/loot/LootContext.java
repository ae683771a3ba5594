// Stand-in for Minecraft's LootContext; the stand-in loot entries need nothing from it.
package net.minecraft.world.level.storage.loot;

public class LootContext {
}
