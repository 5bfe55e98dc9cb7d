/*
 * Runs the shared loader scenarios on NeoForge by posting its events through ModLoader and calling
 * its lifecycle hooks, after loading the mods once with the development property set and key
 * mappings registered. The extra tests cover NeoForge's login checks. They check how each access
 * setting combines with friends and the whitelist, that bans override both, how logins without a
 * profile are judged, and that the server named dedicated admits everyone.
 */
package com.cytafen.alwaysmultiplayer;

import static com.cytafen.alwaysmultiplayer.GameDriver.MINECRAFT;
import static com.cytafen.alwaysmultiplayer.GameDriver.configure;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;
import net.minecraft.server.players.IpBanListEntry;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.UserBanListEntry;
import net.minecraft.server.players.UserWhiteListEntry;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerNegotiationEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NeoForgeTest extends LoaderScenarios {
    private static final NameAndId BOB = NameAndId.createOffline("Bob");

    @BeforeAll
    static void startNeoForge() throws Throwable {
        start(() -> {
            // Set before the mods load; the keybind scenario clears and restores it through
            // developmentProperty().
            System.setProperty("neoforge.development", "true");
            ModLoader.gatherAndInitializeMods();
            // Posted by hand, so the config key mapping exists before the keybind scenario runs.
            ModLoader.postEvent(new RegisterKeyMappingsEvent());
        });
    }

    @Override
    protected void startServer(MinecraftServer server) {
        // Goes through NeoForge's own starting hook rather than calling the mod directly.
        ServerLifecycleHooks.handleServerStarting(server);
    }

    @Override
    protected void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The INTEGRATED selection matches a single-player world.
        ModLoader.postEvent(new RegisterCommandsEvent(dispatcher, Commands.CommandSelection.INTEGRATED));
    }

    @Override
    protected void join() {
        ModLoader.postEvent(new ClientPlayerNetworkEvent.LoggingIn());
    }

    @Override
    protected void login(ServerLoginPacketListenerImpl handler, Connection connection, GameProfile profile, MinecraftServer server) {
        // Only the connection and profile go into the event; the handler and server arguments are
        // not used here.
        ModLoader.postEvent(new PlayerNegotiationEvent(connection, profile));
    }

    @Override
    protected void tick() {
        ModLoader.postEvent(new ClientTickEvent.Post());
    }

    @Override
    protected String developmentProperty() {
        return "neoforge.development";
    }

    @Override
    protected boolean publishesForceGameMode() {
        // On this loader, joiningPublishesTheWorldWithTheSettings expects the configured force
        // game mode to be published.
        return true;
    }

    @Test
    void eachAccessAdmitsItsPlayersAndWhitelistedPlayersUnderAny() throws IOException {
        // Bob is a friend, Carol is whitelisted, and Alice is neither.
        MINECRAFT.getPlayerSocialManager().addFriend(BOB.id(), BOB.name());
        NameAndId carol = NameAndId.createOffline("Carol");
        server.getPlayerList().getWhiteList().add(new UserWhiteListEntry(carol));
        // OPEN admits all three, FRIENDS admits Bob and Carol, and WHITELIST admits only Carol;
        // the access name is the assertion message, so a failure names it.
        for (String access : List.of("OPEN", "FRIENDS", "WHITELIST")) {
            configure("{\"access\": \"" + access + "\"}");
            assertEquals(!access.equals("WHITELIST"), login(BOB, "127.0.0.1", true, server), access);
            assertEquals(access.equals("OPEN"), login(ALICE, "127.0.0.1", true, server), access);
            assertTrue(login(carol, "127.0.0.1", true, server), access);
        }
    }

    @Test
    void aNameOrIpBanRefusesEvenAWhitelistedFriend() throws IOException {
        MINECRAFT.getPlayerSocialManager().addFriend(BOB.id(), BOB.name());
        server.getPlayerList().getWhiteList().add(new UserWhiteListEntry(BOB));
        // Access stays at the default FRIENDS; Bob is a whitelisted friend, yet the IP ban refuses
        // him only from 127.0.0.9.
        server.getPlayerList().getIpBans().add(new IpBanListEntry("127.0.0.9"));
        assertTrue(login(BOB, "127.0.0.1", true, server));
        assertFalse(login(BOB, "127.0.0.9", true, server));

        // A name ban then refuses him from the unbanned address as well.
        server.getPlayerList().getBans().add(new UserBanListEntry(BOB));
        assertFalse(login(BOB, "127.0.0.1", true, server));
    }

    @Test
    void aLoginWithoutProfileIsJudgedByItsOfflineProfile() throws IOException {
        configure("{\"access\": \"WHITELIST\"}");
        server.getPlayerList().getWhiteList().add(new UserWhiteListEntry(BOB));
        // Without a profile, Bob is matched by the offline id of his name, which is whitelisted;
        // Alice's is not.
        assertTrue(login(BOB, "127.0.0.1", false, server));
        assertFalse(login(ALICE, "127.0.0.1", false, server));
    }

    @Test
    void aDedicatedServerAdmitsEveryLogin() throws IOException {
        configure("{\"access\": \"WHITELIST\"}");
        MinecraftServer dedicated = new MinecraftServer(null, GameType.SURVIVAL, false, false);
        startServer(dedicated);
        // Alice is on no list, yet this server admits her even under WHITELIST.
        assertTrue(login(ALICE, "127.0.0.1", true, dedicated));
    }
}
