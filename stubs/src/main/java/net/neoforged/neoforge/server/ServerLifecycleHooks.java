package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

// Stand-in for NeoForge's ServerLifecycleHooks: the server that is running, set as it starts.
public final class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void handleServerStarting(MinecraftServer server) {
        currentServer = server;
        ModLoader.postEvent(new ServerStartingEvent(server));
    }
}
