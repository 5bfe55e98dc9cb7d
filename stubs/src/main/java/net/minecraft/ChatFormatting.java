package net.minecraft;

// Stand-in for Minecraft's ChatFormatting: the text styles the mod uses.
public enum ChatFormatting {
    BOLD, UNDERLINE
}
