package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerLoginConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerNegotiationEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

// The stand-in host's launcher: loads the mod as Fabric or NeoForge does, then plays one session in the working
// directory: a singleplayer world starts, its commands are registered, the local player joins, each player named
// logs in, and the mod's config screen opens as the loader's mod list opens it.
// Usage: Launch fabric|neoforge [[+]NAME[:UUID][@IP] ...] (a leading + makes the player a friend).
public final class Launch {
    public static void main(String[] args) throws Exception {
        boolean fabric = args[0].equals("fabric");
        Minecraft minecraft = Minecraft.getInstance();
        if (fabric) {
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        } else {
            ModLoader.gatherAndInitializeMods();
            ModLoader.postEvent(new RegisterKeyMappingsEvent());
        }

        IntegratedServer server = new IntegratedServer(NameAndId.createOffline("Player"), GameType.SURVIVAL, false, false);
        minecraft.doWorldLoad(server);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        if (fabric) {
            ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
            CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.INTEGRATED);
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, minecraft);
        } else {
            ServerLifecycleHooks.handleServerStarting(server);
            ModLoader.postEvent(new RegisterCommandsEvent(dispatcher, Commands.CommandSelection.INTEGRATED));
            ModLoader.postEvent(new ClientPlayerNetworkEvent.LoggingIn());
        }
        System.out.println("Commands: " + String.join(", ", dispatcher.getRootNames()));
        System.out.println("World: " + server.getMultiplayerScope() + " on port " + server.getPort() + ", game mode "
                + server.getDefaultGameType() + ", commands " + server.getPlayerList().isAllowCommandsForAllPlayers());

        for (int i = 1; i < args.length; i++) {
            String player = args[i];
            boolean friend = player.startsWith("+");
            String[] nameAndIp = player.substring(friend ? 1 : 0).split("@", 2);
            String[] nameAndId = nameAndIp[0].split(":", 2);
            NameAndId id = nameAndId.length > 1 ? new NameAndId(UUID.fromString(nameAndId[1]), nameAndId[0]) : NameAndId.createOffline(nameAndId[0]);
            if (friend) {
                minecraft.getPlayerSocialManager().addFriend(id.id(), id.name());
            }
            Connection connection = new Connection(new InetSocketAddress(InetAddress.getByName(nameAndIp.length > 1 ? nameAndIp[1] : "127.0.0.1"), 50000 + i));
            GameProfile profile = new GameProfile(id.id(), id.name());
            ServerLoginPacketListenerImpl handler = new ServerLoginPacketListenerImpl(connection, id.name(), profile);
            if (fabric) {
                ServerLoginConnectionEvents.QUERY_START.invoker().onLoginStart(handler, server, null, null);
            } else {
                ModLoader.postEvent(new PlayerNegotiationEvent(connection, profile));
            }
            System.out.println("Login " + id.name() + ": " + (connection.isConnected() ? "connected" : "disconnected, " + connection.getDisconnectedReason().getString()));
        }

        List<Screen> configScreens = new ArrayList<>();
        if (fabric) {
            FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).forEach(api -> configScreens.add(api.getModConfigScreenFactory().create(null)));
        } else {
            ModList.get().forEachModContainer((modId, container) -> container.getCustomExtension(IConfigScreenFactory.class)
                    .ifPresent(factory -> configScreens.add(factory.createScreen(container, null))));
        }
        for (Screen screen : configScreens) {
            minecraft.setScreen(screen);
            System.out.println("Screen: " + screen.getTitle().getString());
            for (AbstractWidget widget : screen.children()) {
                if (widget instanceof OptionsList list) {
                    list.rows().forEach(row -> System.out.println("  " + String.join(" | ", row.stream().map(w -> w.getMessage().getString()).toList())));
                }
            }
        }
    }
}
