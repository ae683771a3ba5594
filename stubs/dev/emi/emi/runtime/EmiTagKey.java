// Stand-in for EMI's EmiTagKey: a tag, here with its member items.
package dev.emi.emi.runtime;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record EmiTagKey<T>(ResourceLocation id, List<T> members) {
}
