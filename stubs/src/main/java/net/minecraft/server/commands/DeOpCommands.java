package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

// Stand-in for Minecraft's /deop command: registers its name; what it does is not rebuilt.
public class DeOpCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register("deop");
    }
}
