package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

// Stand-in for Minecraft's /pardon command: registers its name; what it does is not rebuilt.
public class PardonCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register("pardon");
    }
}
