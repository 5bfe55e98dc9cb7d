package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;

// Stand-in for Fabric API's ServerLoginConnectionEvents: QUERY_START fires when a player starts to log in.
public final class ServerLoginConnectionEvents {
    /**
     * Sender and synchronizer are Object, unlike Fabric API's typed ones.
     */
    public static final Event<QueryStart> QUERY_START = new Event<>(listeners -> (handler, server, sender, synchronizer) -> listeners.forEach(l -> l.onLoginStart(handler, server, sender, synchronizer)));

    public interface QueryStart {
        void onLoginStart(ServerLoginPacketListenerImpl handler, MinecraftServer server, Object sender, Object synchronizer);
    }
}
