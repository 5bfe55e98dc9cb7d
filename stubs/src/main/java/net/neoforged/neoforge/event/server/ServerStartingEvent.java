package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

// Stand-in for NeoForge's ServerStartingEvent: posted when a server is starting.
public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) {
        super(server);
    }
}
