package net.minecraft.network.chat;

// Stand-in for Minecraft's ComponentUtils.
public final class ComponentUtils {
    // Text that a click copies: here, the text.
    public static Component copyOnClickText(String text) {
        return Component.literal(text);
    }
}
