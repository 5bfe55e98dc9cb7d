package net.minecraft.commands;

// Stand-in for Minecraft's CommandSourceStack: who runs a command.
public class CommandSourceStack {
}
