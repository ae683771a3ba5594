// Stand-in for Minecraft's HolderSet: a named set (a tag) whose contents are bound on reload.
package net.minecraft.core;

import java.util.List;

public interface HolderSet<T> {
    class Named<T> implements HolderSet<T> {
        private List<Holder<T>> contents = List.of();

        void bind(List<Holder<T>> contents) {
            this.contents = List.copyOf(contents);
        }
    }
}
