/*
 * This is the Fabric client entry point. It registers the mod's key mappings, runs the
 * auto-publish step on every join to a world, and, only in a development environment, polls the
 * config key on each client tick.
 */
package com.cytafen.alwaysmultiplayer;

import com.cytafen.alwaysmultiplayer.platform.Services;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

public class FabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {

        // Register DEV mode keybindings
        var keybindings = ModKeybinds.get();
        // ModKeybinds.get returns an empty list outside development, so in normal play no key
        // mapping is registered here.
        for (var key : keybindings) {
            KeyMappingHelper.registerKeyMapping(key);
        }

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            CommonClient.onClientConnect(client);
        });

        // KeyBind in dev mode:
        if(Services.PLATFORM.isDevelopmentEnvironment()){
            // The tick poll is registered under the same development check as the key, so it never
            // runs without a registered key.
            ClientTickEvents.END_CLIENT_TICK.register((client) -> CommonClient.onClientTick(client));
        }
    }
}
