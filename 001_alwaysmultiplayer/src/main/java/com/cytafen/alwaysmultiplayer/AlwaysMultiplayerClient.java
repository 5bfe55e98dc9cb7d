/*
 * Client hooks for the mod. Each tick opens the config screen on a key press. On joining its own
 * integrated server, the client publishes that world with the configured scope, using the server's
 * own value for any setting left null. It reports success or failure in chat, speaks the message
 * through the narrator, and updates presence and the window title.
 */
package com.cytafen.alwaysmultiplayer;

import com.cytafen.alwaysmultiplayer.config.Config;
import com.cytafen.alwaysmultiplayer.config.menu.ConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.server.MinecraftServer.MultiplayerScope;
import net.minecraft.util.HttpUtil;
import net.minecraft.world.level.GameType;

public class AlwaysMultiplayerClient {

	public static void onClientTick(Minecraft client) {
		// Loops so every press queued since the last tick is consumed now instead of firing later.
		while (ModKeybinds.OPEN_CONFIG_KEY.consumeClick())
			client.setScreenAndShow(new ConfigScreen(null));
	}

	public static void onClientConnect(Minecraft client) {
		if (!client.hasSingleplayerServer()) return;

		IntegratedServer server = client.getSingleplayerServer();

		MultiplayerScope multiplayerScope = server.getMultiplayerScope();
		MultiplayerScope alwaysMultiplayerScope = Config.get().multiplayer;

		// Skips when publishing is off or the server already uses the wanted scope, so a published
		// world is not published again.
		if (alwaysMultiplayerScope == MultiplayerScope.OFF || multiplayerScope == alwaysMultiplayerScope)
			return;

		GameType gameType = Config.get().gamemode;

		// Fallback order is the configured mode, then the server's forced mode, then its default.
		gameType = gameType != null ? gameType : server.getForcedGameType();
		gameType = gameType != null ? gameType : server.getDefaultGameType();

		Boolean allowCommands = Config.get().commands;

		allowCommands = allowCommands != null ? allowCommands : server.getWorldData().isAllowCommands();

		Integer port = Config.get().port;

		// A configured port that is in use is swapped for any free port HttpUtil finds.
		port = (port != null && HttpUtil.isPortAvailable(port)) ? port : HttpUtil.getAvailablePort();

		if (!server.publishServer(alwaysMultiplayerScope, gameType, allowCommands, port)) {
			client.gui.hud.getChat().addClientSystemMessage(Component.translatable("commands.publish.failed"));
			return;
		}

		client.getPlayerSocialManager().getPresenceHandler().tryUpdatePresence();

		// Only the LAN message shows the port, as copyable text.
		Component publishMessage = alwaysMultiplayerScope == MultiplayerScope.ONLINE
				? Component.translatable("menu.multiplayerOptions.publish.started.online")
				: Component.translatable("menu.multiplayerOptions.publish.started.lan",
				ComponentUtils.copyOnClickText(String.valueOf(port)));

		client.gui.hud.getChat().addClientSystemMessage(publishMessage);
		client.getNarrator().saySystemQueued(publishMessage);

		client.updateTitle();
	}
}
