package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

// Stand-in for Minecraft's /perf command: registers its name; what it does is not rebuilt.
public class PerfCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register("perf");
    }
}
