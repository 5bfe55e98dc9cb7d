/*
 * This is the Fabric entry point for both sides. It routes server start and stop, login query
 * start and command registration events to the matching Common methods, and then calls Common.init
 * once the registrations are done.
 */
package com.cytafen.alwaysmultiplayer;

import com.cytafen.alwaysmultiplayer.mixin.ServerLoginPacketListenerImplAccessor;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerLoginConnectionEvents;

public class Fabric implements ModInitializer {
	@Override
	public void onInitialize() {

		Common.LOG.info("Mod started inializing...");

		ServerLifecycleEvents.SERVER_STARTED.register(server -> Common.onServerStart(server));
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> Common.onServerStop(server));

		// At login query start, the handler is cast to the accessor mixin to read the
		// authenticated profile. The cast depends on that mixin being applied to the login
		// listener class.
		ServerLoginConnectionEvents.QUERY_START.register((handler, server, sender, synchronizer) -> {
			var listener = (ServerLoginPacketListenerImplAccessor)handler;
			var profile = listener.alwaysmultiplayer$getAuthenticatedProfile();
			Common.onServerPlayerConnect(handler, server, profile);
		});

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				Common.registerCommands(dispatcher, environment));

        Common.init();
    }
}
