// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: one tab's entries, which mods may remove.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final List<ItemStack> entries;

    public BuildCreativeModeTabContentsEvent(List<ItemStack> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public List<ItemStack> getEntries() {
        return entries;
    }

    /**
     * Visibility is ignored here, unlike NeoForge, where it picks whether the parent tab, the
     * search tab or both lose the entry.
     */
    public void remove(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        entries.removeIf(entry -> ItemStack.isSameItemSameComponents(entry, stack));
    }
}
