/*
 * Plugs Fabric into the scenarios inherited from LoaderScenarios. Before all tests it turns on the
 * development flag, then creates and initializes each "main" entrypoint and then each "client"
 * entrypoint listed in the mods' metadata. Each hook the scenarios call fires the invoker of the
 * matching Fabric event, so the listeners the mod registered during initialization run. Arguments
 * Fabric would normally supply but that the listeners are not given are passed as null.
 */
package com.cytafen.alwaysmultiplayer;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerLoginConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;

import org.junit.jupiter.api.BeforeAll;

class FabricTest extends LoaderScenarios {

    @BeforeAll
    static void startFabric() throws Throwable {
        start(() -> {
            // Set before the entrypoints run, so code that asks isDevelopmentEnvironment during
            // initialization already sees true.
            System.setProperty("fabric.development", "true");
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            // The client entrypoints run after the main ones, the same order Fabric uses when a
            // client starts.
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        });
    }

    @Override
    protected void startServer(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    @Override
    protected void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The registry access is passed as null, so a listener that reads it would fail.
        // INTEGRATED is the selection for a singleplayer server.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.INTEGRATED);
    }

    @Override
    protected void join() {
        // Handler and packet sender are null; only the client instance reaches the join listeners.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, GameDriver.MINECRAFT);
    }

    @Override
    protected void login(ServerLoginPacketListenerImpl handler, Connection connection, GameProfile profile, MinecraftServer server) {
        // The connection and profile are not forwarded because the Fabric event takes neither;
        // sender and synchronizer are null.
        ServerLoginConnectionEvents.QUERY_START.invoker().onLoginStart(handler, server, null, null);
    }

    @Override
    protected void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(GameDriver.MINECRAFT);
    }

    @Override
    protected String developmentProperty() {
        // Names the same system property that startFabric sets to true.
        return "fabric.development";
    }

    @Override
    protected boolean publishesForceGameMode() {
        return false;
    }
}
