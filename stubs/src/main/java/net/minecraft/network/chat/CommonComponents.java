package net.minecraft.network.chat;

// Stand-in for Minecraft's CommonComponents.
public final class CommonComponents {
    public static final Component OPTION_ON = Component.translatable("options.on");
    public static final Component OPTION_OFF = Component.translatable("options.off");
}
