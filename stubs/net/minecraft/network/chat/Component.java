// Stand-in for Minecraft's Component: a line of text, optionally running a command when clicked.
package net.minecraft.network.chat;

public record Component(String text, String clickCommand) {
    public static Component literal(String text) {
        return new Component(text, null);
    }

    public String getString() {
        return text;
    }
}
