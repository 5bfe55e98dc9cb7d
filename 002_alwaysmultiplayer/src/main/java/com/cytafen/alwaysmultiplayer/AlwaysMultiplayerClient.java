package com.cytafen.alwaysmultiplayer;

import com.cytafen.alwaysmultiplayer.config.Config;
import com.cytafen.alwaysmultiplayer.config.menu.ConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.HttpUtil;
import net.minecraft.world.level.GameType;

/**
 * The mod logic for client side.
 *
 */
public class AlwaysMultiplayerClient {
    // Client logic to be run every client tick
    public static void onClientTick(Minecraft client) {
        // Check if config key was pressed
        while (ModKeybinds.OPEN_CONFIG_KEY.consumeClick()) {
            // Display config screen
            client.setScreenAndShow(new ConfigScreen(null));
        }
    }

    // Client logic for when the client connects to an integrated server
    public static void onClientConnect(Minecraft client) {
        // Connections to remote servers do nothing. Only a local integrated server gets published.
        if (client.hasSingleplayerServer()) {
            IntegratedServer singleplayerServer = client.getSingleplayerServer();

            // Get the current open-to-lan scope, if not already open to lan then determine the scope that should be used
            MinecraftServer.MultiplayerScope scope = singleplayerServer.getMultiplayerScope();
            MinecraftServer.MultiplayerScope multiplayer = Config.get().multiplayer;

            System.out.println("Multiplayer scope: " + scope);

            // JOIN fires on every join, so this check keeps an already published world from being
            // published again on the same scope.
            if (multiplayer == MinecraftServer.MultiplayerScope.OFF || scope == multiplayer) {
                // Do nothing if multiplayer is off or the world is already hosted on the right scope
                return;
            }

            // Determine what gamemode to use
            GameType gamemode = Config.get().gamemode;
            // First try to use the one in the config file, then the world's forced gamemode, then default gamemode
            gamemode = gamemode != null ? gamemode : singleplayerServer.getForcedGameType();
            // The fallback order is config value, then the forced game type, then the world
            // default. The result is expected to be non-null here.
            gamemode = gamemode != null ? gamemode : singleplayerServer.getDefaultGameType();

            // Determine if commands should be allowed
            Boolean allowCommands = Config.get().commands;
            // Either use the config file value, or the default from the world
            allowCommands = allowCommands != null ? allowCommands : singleplayerServer.getWorldData().isAllowCommands();

            // Determine wanted port, look for an available port if config port is not specified or available
            Integer port = Config.get().port;
            // A configured port is used only if it is free. Otherwise any available port is taken,
            // so the published port can differ from the config. The chat message shows the port
            // actually used.
            port = (port != null && HttpUtil.isPortAvailable(port)) ? port : HttpUtil.getAvailablePort();

            // Publish the server with the selected gamemode, commands and port
            if (!singleplayerServer.publishServer(multiplayer, gamemode, allowCommands, port)) {
                // On failure we return before the presence update, the success message and the
                // title refresh.
                client.gui.hud.getChat().addClientSystemMessage(Component.translatable("commands.publish.failed"));
                return;
            }
            // Update the player's presence
            client.getPlayerSocialManager().getPresenceHandler().tryUpdatePresence();

            // Display a message in the chat
            Component message = (
                    multiplayer == MinecraftServer.MultiplayerScope.LAN ?
                    Component.translatable("menu.multiplayerOptions.publish.started.lan",
                            ComponentUtils.copyOnClickText(String.valueOf(port))) :
                            Component.translatable("menu.multiplayerOptions.publish.started.online"));
            client.gui.hud.getChat().addClientSystemMessage(message);
            // The same component goes to chat and to the narrator, so both report the same port.
            client.getNarrator().saySystemQueued(message);

            client.updateTitle();
        }
    }
}
