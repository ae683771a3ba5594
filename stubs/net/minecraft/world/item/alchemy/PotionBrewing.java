// Stand-in for Minecraft's PotionBrewing: potion mixes, built by a Builder.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * No container mixes here; a match copies the whole stack, where Minecraft makes a new stack
 * holding only the new potion contents.
 */
public class PotionBrewing {
    private record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
    }

    private final List<Mix> mixes;

    private PotionBrewing(List<Mix> mixes) {
        this.mixes = List.copyOf(mixes);
    }

    /** The brewed potion, or the potion unchanged when no mix takes this ingredient. */
    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        PotionContents contents = potion.get(DataComponents.POTION_CONTENTS);
        for (Mix mix : mixes) {
            if (contents != null && contents.is(mix.from()) && ingredient.is(mix.ingredient())) {
                ItemStack brewed = potion.copy();
                brewed.set(DataComponents.POTION_CONTENTS, new PotionContents(mix.to()));
                return brewed;
            }
        }
        return potion;
    }

    public static class Builder {
        private final List<Mix> mixes = new ArrayList<>();

        public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
            mixes.add(new Mix(from, ingredient, to));
        }

        public PotionBrewing build() {
            return new PotionBrewing(mixes);
        }
    }
}
