/*
 * When the client joins a world, this publishes the local integrated server according to the
 * shared config, so a singleplayer world opens to other players without using the pause menu.
 * onClientConnect acts only when an integrated server is running, and only when the configured
 * scope is not OFF and differs from the scope the server already has. Gamemode, commands and port
 * each come from the config when set, and otherwise fall back to the world's values or a free
 * port. onClientTick polls the config key and opens the config screen. Each call reads the config
 * fresh through Config.get().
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

    /**
     * The while loop drains every queued press of the key in this tick, opening a new config
     * screen for each, with null as the previous screen.
     */
    public static void onClientTick(Minecraft client) {
        while(ModKeybinds.OPEN_CONFIG_KEY.consumeClick()) {
            client.setScreenAndShow(new ConfigScreen(null));
        }
    }

    // Client Login:
    public static void onClientConnect(Minecraft client) {
        // Publish singleplayer worlds
        if(client.hasSingleplayerServer()){
            IntegratedServer server = client.getSingleplayerServer();

            // Publishing happens only when the config is not OFF and the server is not already at
            // that scope; a world that is already on LAN with LAN configured is left untouched.
            MinecraftServer.MultiplayerScope publishedScope = server.getMultiplayerScope();
            MinecraftServer.MultiplayerScope configuredScope = Config.get().multiplayer;
            if(configuredScope != MinecraftServer.MultiplayerScope.OFF && publishedScope != configuredScope) {
                // Set gamemode if configured, otherwise use forced or default gamemode
                GameType newGamemode = Config.get().gamemode;
                // This is a fallback chain: configured gamemode, then the server's forced game
                // type, then its default one; with config null, forced null and default SURVIVAL,
                // the result is SURVIVAL.
                newGamemode = newGamemode != null ? newGamemode : server.getForcedGameType();
                newGamemode = newGamemode != null ? newGamemode : server.getDefaultGameType();

                // Allow commands if configured, otherwise use existing setting
                Boolean commands = Config.get().commands;
                // A null config value means auto, so the world's own allow-commands flag is kept.
                commands = commands != null ? commands : server.getWorldData().isAllowCommands();

                // Set port to configured port if available, otherwise use a free port
                Integer port = Config.get().port;
                // A configured port is used only if it is free at this moment; with 25565
                // configured but taken, a free port is chosen instead.
                port = (port != null && HttpUtil.isPortAvailable(port)) ? port : HttpUtil.getAvailablePort();

                // Publish server and print result
                if (!server.publishServer(configuredScope, newGamemode, commands, port)) {
                    // On failure the chat message is shown and the method returns, so the
                    // presence, narration and title steps only run after a successful publish.
                    client.gui.hud.getChat().addClientSystemMessage(Component.translatable("commands.publish.failed"));
                    return;
                }
                Common.LOG.info("Published server on port: " + port);

                // Update presence, send chat message and update title bar
                client.getPlayerSocialManager().getPresenceHandler().tryUpdatePresence();
                // LAN publishing puts the port into the message as click-to-copy text, while other
                // scopes get the online message without a port.
                var successMessage = configuredScope == MinecraftServer.MultiplayerScope.LAN ?
                        Component.translatable("menu.multiplayerOptions.publish.started.lan", ComponentUtils.copyOnClickText(String.valueOf(port))) :
                        Component.translatable("menu.multiplayerOptions.publish.started.online");
                client.gui.hud.getChat().addClientSystemMessage(successMessage);
                client.getNarrator().saySystemQueued(successMessage);
                client.updateTitle();
            }
        }
    }


}
