package com.cytafen.alwaysmultiplayer;

import static com.cytafen.alwaysmultiplayer.GameDriver.MINECRAFT;
import static com.cytafen.alwaysmultiplayer.GameDriver.configure;
import static com.cytafen.alwaysmultiplayer.GameDriver.lastChatMessage;
import static com.cytafen.alwaysmultiplayer.GameDriver.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytafen.alwaysmultiplayer.config.ClientConfig;
import com.cytafen.alwaysmultiplayer.config.Config;
import com.cytafen.alwaysmultiplayer.config.menu.ConfigScreen;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Set;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.MinecraftServer.MultiplayerScope;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.server.players.UserWhiteListEntry;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

// The jobs each loader's part runs, through that loader's own entries.
public abstract class LoaderScenarios {
    /**
     * OWNER is the integrated server's owner in loadWorld; the login scenario expects the owner to
     * be admitted under WHITELIST without being on the list.
     */
    protected static final NameAndId OWNER = NameAndId.createOffline("Owner");
    protected static final NameAndId ALICE = NameAndId.createOffline("Alice");
    /**
     * Captured right after the loader starts, because each test's loadWorld resets the config to
     * defaults and would hide what start() loaded.
     */
    private static ClientConfig.Access accessAtStart;
    protected IntegratedServer server;

    // The loader starts in a game directory whose config file sets the access to OPEN.
    protected static void start(Executable loader) throws Throwable {
        GameDriver.clean();
        // OPEN differs from the default FRIENDS, so startLoadsTheSettings can tell that the file
        // was really read.
        write(GameDriver.CONFIG, "{\"access\": \"OPEN\"}");
        loader.execute();
        accessAtStart = Config.get().access;
    }

    protected abstract void startServer(MinecraftServer server);

    protected abstract void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher);

    protected abstract void join();

    protected abstract void login(ServerLoginPacketListenerImpl handler, Connection connection, GameProfile profile, MinecraftServer server);

    protected abstract void tick();

    protected abstract String developmentProperty();

    protected abstract boolean publishesForceGameMode();

    @BeforeEach
    void loadWorld() throws IOException {
        GameDriver.clean();
        // An empty object leaves every setting at its default and reloads the config.
        configure("{}");
        server = new IntegratedServer(OWNER, GameType.ADVENTURE, true, false);
        MINECRAFT.doWorldLoad(server);
        // Started through the loader hook, so the mod's server-start handling runs as it would in
        // the game.
        startServer(server);
    }

    /**
     * Returns whether the mod's login handling left the connection open.
     */
    protected boolean login(NameAndId player, String ip, boolean authenticated, MinecraftServer server) throws IOException {
        // The port is arbitrary; only the address is varied by the tests.
        Connection connection = new Connection(new InetSocketAddress(InetAddress.getByName(ip), 50000));
        // A null profile models a login that was not authenticated.
        GameProfile profile = authenticated ? new GameProfile(player.id(), player.name()) : null;
        login(new ServerLoginPacketListenerImpl(connection, player.name(), profile), connection, profile, server);
        // A refusal must carry the not-whitelisted reason; any other disconnect fails here rather
        // than counting as a plain refusal.
        if (!connection.isConnected()) {
            assertEquals("multiplayer.disconnect.not_whitelisted", connection.getDisconnectedReason().getString());
        }
        return connection.isConnected();
    }

    @Test
    void startLoadsTheSettings() {
        assertEquals(ClientConfig.Access.OPEN, accessAtStart);
    }

    @Test
    void serverStartLoadsTheListsOfTheGameDirectoryButADedicatedServerIsLeftAlone() throws IOException {
        String alice = "[{\"uuid\": \"" + ALICE.id() + "\", \"name\": \"Alice\", \"level\": 4}]";
        write("whitelist.json", alice);
        write("banned-players.json", alice);
        write("ops.json", alice);
        write("banned-ips.json", "[{\"ip\": \"127.0.0.9\"}]");
        // The list files already exist when this server starts, so its empty whitelist shows it
        // was left alone rather than that there was nothing to read.
        MinecraftServer dedicated = new MinecraftServer(null, GameType.SURVIVAL, false, false);
        startServer(dedicated);
        assertEquals(0, dedicated.getPlayerList().getWhiteList().getEntries().size());

        startServer(server);
        PlayerList players = server.getPlayerList();
        assertTrue(players.getWhiteList().isWhiteListed(ALICE));
        assertTrue(players.getBans().isBanned(ALICE));
        // The level 4 from ops.json must reach the operator's permission level.
        assertEquals(4, players.getOps().get(ALICE).permissions().level().id());
        // The probe port is arbitrary; the ban entry holds only the IP.
        assertTrue(players.getIpBans().isBanned(new InetSocketAddress(InetAddress.getByName("127.0.0.9"), 50000)));
    }

    @Test
    void theAdminCommandsAreRegistered() {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        registerCommands(dispatcher);
        // An exact set, so an extra registration fails as well as a missing one.
        assertEquals(Set.of("whitelist", "ban", "ban-ip", "banlist", "pardon", "pardon-ip", "op", "deop", "perf",
                "save-all", "save-off", "save-on", "stop"), dispatcher.getRootNames());
    }

    @Test
    void joiningPublishesTheWorldWithTheSettings() throws IOException {
        int port;
        // Binding port 0 lets the OS pick a free port, which is closed again before join so the
        // server can take it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        configure("{\"gamemode\": \"CREATIVE\", \"commands\": false, \"forceGamemode\": true, \"port\": " + port + "}");
        join();
        assertEquals(MultiplayerScope.LAN, server.getMultiplayerScope());
        assertEquals(port, server.getPort());
        assertEquals(GameType.CREATIVE, server.getDefaultGameType());
        assertFalse(server.getPlayerList().isAllowCommandsForAllPlayers());
        // Whether force game mode is published depends on the loader, so the subclass supplies the
        // expectation.
        assertEquals(publishesForceGameMode(), server.forceGameMode());
        assertEquals("menu.multiplayerOptions.publish.started.lan " + port, lastChatMessage());
        // The chat announcement must also be narrated, with the same text.
        assertEquals(lastChatMessage(), MINECRAFT.getNarrator().messages.getLast().getString());
    }

    @Test
    void unsetSettingsKeepTheWorldsOwnAndATakenPortFallsBackToAFreeOne() throws IOException {
        // The socket stays open through join, so the configured port is really taken when the
        // world is published.
        try (ServerSocket taken = new ServerSocket(0)) {
            configure("{\"port\": " + taken.getLocalPort() + "}");
            join();
            assertNotEquals(taken.getLocalPort(), server.getPort());
        }
        // The other settings are unset, so the values the server was built with in loadWorld
        // (ADVENTURE, commands on, no force game mode) stay.
        assertEquals(MultiplayerScope.LAN, server.getMultiplayerScope());
        assertEquals(GameType.ADVENTURE, server.getDefaultGameType());
        assertTrue(server.getPlayerList().isAllowCommandsForAllPlayers());
        assertFalse(server.forceGameMode());
    }

    @Test
    void multiplayerOffOrAWorldAlreadyPublishedIsLeftAsItIs() throws IOException {
        configure("{\"multiplayer\": \"OFF\"}");
        join();
        assertEquals(MultiplayerScope.OFF, server.getMultiplayerScope());

        configure("{\"port\": 25570}");
        // Once the world is already published on 25565, join must not move it to the configured
        // 25570.
        server.publishServer(MultiplayerScope.LAN, false, 25565);
        join();
        assertEquals(25565, server.getPort());
    }

    @Test
    void loginsAreAdmittedByTheAccessRules() throws IOException {
        configure("{\"access\": \"WHITELIST\"}");
        server.getPlayerList().getWhiteList().add(new UserWhiteListEntry(ALICE));
        assertTrue(login(OWNER, "127.0.0.1", true, server));
        assertTrue(login(ALICE, "127.0.0.1", true, server));
        // Bob is neither the owner nor whitelisted, so WHITELIST refuses him.
        assertFalse(login(NameAndId.createOffline("Bob"), "127.0.0.1", true, server));
    }

    @Test
    void inDevelopmentAPressOfTheConfigKeyOpensTheConfigScreen() {
        assertTrue(MINECRAFT.options.keyMappings.contains(ModKeybinds.OPEN_CONFIG_KEY));
        ModKeybinds.OPEN_CONFIG_KEY.click();
        // The screen appears only after a client tick, which is where the key press is handled.
        tick();
        assertInstanceOf(ConfigScreen.class, MINECRAFT.screen);

        // Without the property the keybind list must be empty; it is restored afterwards so the
        // class keeps running in development mode.
        System.clearProperty(developmentProperty());
        assertEquals(List.of(), ModKeybinds.get());
        System.setProperty(developmentProperty(), "true");
    }
}
