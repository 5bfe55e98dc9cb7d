/*
 * Client-side control of publishing the integrated world. When the client logs in,
 * applyConfigToWorld opens the world with the configured scope. It resolves each setting from the
 * config first and falls back to the server's current value. Gamemode and force settings are
 * applied only if publishing succeeds, and then the presence is refreshed and the user is told. It
 * also opens the config screen from a key and can stop the integrated server.
 */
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

public class CommonClient {
    public static void onClientTick(Minecraft client) {
        // The loop drains every press queued since the last tick, and each press opens a fresh
        // config screen.
        while (ModKeybinds.OPEN_CONFIG_KEY.consumeClick()) {
            client.setScreenAndShow(new ConfigScreen(null));
        }
    }

    public static void onClientConnect(Minecraft client) {
        applyConfigToWorld(client);
    }

    public static void applyConfigToWorld(Minecraft client) {
        if (!client.hasSingleplayerServer()) {
            return;
        }

        IntegratedServer server = client.getSingleplayerServer();

        MinecraftServer.MultiplayerScope published = server.getMultiplayerScope();
        MinecraftServer.MultiplayerScope configuredScope = Config.get().multiplayer;
        // Skips when publishing is configured OFF or the world already has that scope. Example:
        // config LAN on a world already published to LAN returns here, so later logins do not
        // publish again.
        if (configuredScope == MinecraftServer.MultiplayerScope.OFF || published == configuredScope) {
            return;
        }

        GameType gamemode = Config.get().gamemode;
        // Fallback chain: the configured gamemode, else the server's forced game type, else its
        // default game type.
        GameType defaultGamemode = gamemode != null
                ? gamemode
                : server.getForcedGameType();
        defaultGamemode = defaultGamemode != null
                ? defaultGamemode
                : server.getDefaultGameType();
        boolean forceGamemode = Config.get().forceGamemode != null
                ? Config.get().forceGamemode
                : server.forceGameMode();
        boolean allowCommands = Config.get().commands != null
                ? Config.get().commands
                : server.getWorldData().isAllowCommands();
        // The configured port is used only if it is free. Example: if the configured port is
        // occupied, HttpUtil.getAvailablePort picks another, and that port is the one logged and
        // shown.
        int port = Config.get().port != null && HttpUtil.isPortAvailable(Config.get().port)
                ? Config.get().port
                : HttpUtil.getAvailablePort();

        // On failure the user sees a chat notice and the gamemode settings stay untouched.
        if (!server.publishServer(configuredScope, allowCommands, port)) {
            client.gui.hud.getChat().addClientSystemMessage(Component.translatable("commands.publish.failed"));
            return;
        }
        server.setWorldGameType(defaultGamemode);
        server.setForceGameMode(forceGamemode);

        Common.LOG.info("Published server on port: " + port);

        // Refresh the social presence
        client.getPlayerSocialManager().getPresenceHandler().tryUpdatePresence();

        // Notify the user of the published world details
        Component notification = configuredScope == MinecraftServer.MultiplayerScope.LAN
                ? Component.translatable("menu.multiplayerOptions.publish.started.lan",
                ComponentUtils.copyOnClickText(String.valueOf(port)))
                : Component.translatable("menu.multiplayerOptions.publish.started.online");
        client.gui.hud.getChat().addClientSystemMessage(notification);
        client.getNarrator().saySystemQueued(notification);
        client.updateTitle();
     }
    
    /**
     * Stops the integrated server, then posts the publish-stopped notice in chat and through the
     * narrator and refreshes the window title.
     */
    public static void stopServer(Minecraft client) {
        if (!client.hasSingleplayerServer()) {
            return;
        }

        IntegratedServer server = client.getSingleplayerServer();
        server.stopServer();

        Common.LOG.info("Stopped multiplayer server");

        // Notify the user that the world is no longer published
        Component notification = Component.translatable("menu.multiplayerOptions.publish.stopped");
        client.gui.hud.getChat().addClientSystemMessage(notification);
        client.getNarrator().saySystemQueued(notification);
        client.updateTitle();
    }
}
