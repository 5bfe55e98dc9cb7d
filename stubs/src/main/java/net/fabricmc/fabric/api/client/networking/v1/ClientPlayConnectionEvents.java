package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

// Stand-in for Fabric API's ClientPlayConnectionEvents: JOIN fires when the local player has joined a world.
public final class ClientPlayConnectionEvents {
    /**
     * Handler and sender are Object here; Fabric API types them.
     */
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, client) -> listeners.forEach(l -> l.onPlayReady(handler, sender, client)));

    public interface Join {
        void onPlayReady(Object handler, Object sender, Minecraft client);
    }
}
