package net.minecraft.commands;

// Stand-in for Minecraft's Commands: which kind of server the commands are registered for.
public class Commands {
    public enum CommandSelection {
        ALL, DEDICATED, INTEGRATED
    }
}
