/*
 * NeoForge entry point that hands events to Common. Construction runs init, and server starting
 * and stopping go to the start and stop hooks. Login negotiation goes to the access check, and
 * command registration adds the extra commands.
 */
package com.cytafen.alwaysmultiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerNegotiationEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

@Mod(Common.MOD_ID)
@EventBusSubscriber(modid = Common.MOD_ID)
public class NeoForge {

    public NeoForge(IEventBus eventBus, ModContainer container) {
        Common.init();
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        Common.onServerStart(event.getServer());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        Common.onServerStop(event.getServer());
    }

    @SubscribeEvent
    public static void onServerPlayerConnect(PlayerNegotiationEvent event) {
        Connection connection = event.getConnection();
        // Only connections still in the login phase are passed on, and the cast gives Common the
        // handler it uses to disconnect and to reach the connection.
        if (connection.getPacketListener() instanceof ServerLoginPacketListenerImpl handler) {
            // The server comes from the lifecycle hooks, since the event is only read for its
            // connection and profile.
            MinecraftServer server =  ServerLifecycleHooks.getCurrentServer();
            // The profile may be null. Common then builds an offline profile from the login name.
            GameProfile profile = event.getProfile();
            Common.onServerPlayerConnect(handler, server, profile);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Runs on every command registration, so each dispatcher that is built gets the added
        // commands.
        Common.registerCommands(event.getDispatcher(), event.getCommandSelection());
    }
}
