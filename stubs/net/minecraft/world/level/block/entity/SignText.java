// Stand-in for Minecraft's SignText: one side's four lines and whether they glow. Unchanged edits
// hand back the same object.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * No dye color or filtered lines here; hasMessage ignores the player, where Minecraft picks
 * filtered or plain lines by the player's setting.
 */
public final class SignText {
    private final Component[] messages;
    private final boolean hasGlowingText;

    public SignText() {
        this(new Component[] {Component.literal(""), Component.literal(""), Component.literal(""), Component.literal("")}, false);
    }

    private SignText(Component[] messages, boolean hasGlowingText) {
        this.messages = messages;
        this.hasGlowingText = hasGlowingText;
    }

    public boolean hasGlowingText() {
        return hasGlowingText;
    }

    public SignText setHasGlowingText(boolean glowing) {
        return glowing == hasGlowingText ? this : new SignText(messages, glowing);
    }

    public SignText setMessage(int line, Component message) {
        Component[] copy = messages.clone();
        copy[line] = message;
        return new SignText(copy, hasGlowingText);
    }

    public Component[] getMessages() {
        return messages;
    }

    public boolean hasMessage(Player player) {
        return Arrays.stream(messages).anyMatch(message -> !message.getString().isEmpty());
    }
}
