package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

// Stand-in for Minecraft's /op command: registers its name; what it does is not rebuilt.
public class OpCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register("op");
    }
}
