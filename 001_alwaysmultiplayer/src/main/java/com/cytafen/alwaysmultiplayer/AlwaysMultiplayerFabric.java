package com.cytafen.alwaysmultiplayer;

import com.cytafen.alwaysmultiplayer.platform.Services;

import net.fabricmc.api.ModInitializer;

public class AlwaysMultiplayerFabric implements ModInitializer {
	@Override
	public void onInitialize() {
		if (Services.PLATFORM.isClientSide()) AlwaysMultiplayerFabricClient.init();

		AlwaysMultiplayer.init();
	}
}
