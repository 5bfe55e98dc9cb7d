package com.cytafen.alwaysmultiplayer;

import com.cytafen.alwaysmultiplayer.platform.Services;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerLoginConnectionEvents;

/**
 * The mod logic on Fabric.
 *
 */
public class AlwaysMultiplayerFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // Keybinds and client events exist only on the client, so a dedicated server skips this.
        if (Services.PLATFORM.isClientSide()) {
            AlwaysMultiplayerFabricClient.init();
        }

        // Register logic for when a client connects in an integrated server
        ServerLoginConnectionEvents.QUERY_START.register((handler, server, sender, synchronizer) -> {
            // QUERY_START runs during login, so a disconnect here rejects the player before they
            // enter the world.
            AlwaysMultiplayer.onServerConnect(handler, server);
        });

        // Run shared setup logic
        AlwaysMultiplayer.init();
    }
}
