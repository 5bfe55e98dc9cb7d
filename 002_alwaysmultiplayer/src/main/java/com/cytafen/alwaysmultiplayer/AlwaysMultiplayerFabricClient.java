package com.cytafen.alwaysmultiplayer;

import com.cytafen.alwaysmultiplayer.platform.Services;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.KeyMapping;

/**
 * The mod logic on Fabric for the client.
 *
 */
public class AlwaysMultiplayerFabricClient {
    public static void init() {
        // Every mapping from ModKeybinds is registered, including the config key read in
        // onClientTick.
        List<KeyMapping> keybinds = ModKeybinds.get();

        // Register keybinds
        for (KeyMapping keybind : keybinds) {
            KeyMappingHelper.registerKeyMapping(keybind);
        }

        // Run the over all client logic once at client join
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // This runs on every world join. onClientConnect returns early once the world is
            // published on the configured scope.
            AlwaysMultiplayerClient.onClientConnect(client);
        });

        // Outside development the config key is still registered, but nothing here consumes its
        // clicks.
        if (Services.PLATFORM.isDevelopmentEnvironment()) {
            // Check every client tick whether keybinds were used, only during development
            ClientTickEvents.END_CLIENT_TICK.register(client -> {
                AlwaysMultiplayerClient.onClientTick(client);
            });
        }
    }
}
