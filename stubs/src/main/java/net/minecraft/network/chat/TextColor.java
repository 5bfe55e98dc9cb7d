package net.minecraft.network.chat;

// Stand-in for Minecraft's TextColor: the colours the mod uses.
public final class TextColor {
    public static final TextColor YELLOW = new TextColor(0xFFFF55);
    public static final TextColor BLUE = new TextColor(0x5555FF);
    private final int value;

    private TextColor(int value) {
        this.value = value;
    }
}
