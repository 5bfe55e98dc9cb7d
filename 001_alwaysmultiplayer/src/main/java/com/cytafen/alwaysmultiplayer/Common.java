/*
 * Shared server logic for a singleplayer world that is opened to other players. On start it loads
 * the ban, IP-ban, whitelist and operator lists, and it registers the vanilla admin commands. At
 * each login negotiation it decides whether the joining player may stay, combining the configured
 * access mode, the whitelist and the ban lists, with bans overriding any allowance. Loader entry
 * points call these static methods. init loads the configuration that the login check later reads
 * through Config.get.
 */
package com.cytafen.alwaysmultiplayer;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.cytafen.alwaysmultiplayer.config.ClientConfig;
import com.cytafen.alwaysmultiplayer.config.Config;
import com.cytafen.alwaysmultiplayer.mixin.ServerLoginPacketListenerImplAccessor;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.commands.BanIpCommands;
import net.minecraft.server.commands.BanListCommands;
import net.minecraft.server.commands.BanPlayerCommands;
import net.minecraft.server.commands.DeOpCommands;
import net.minecraft.server.commands.OpCommand;
import net.minecraft.server.commands.PardonCommand;
import net.minecraft.server.commands.PardonIpCommand;
import net.minecraft.server.commands.PerfCommand;
import net.minecraft.server.commands.SaveAllCommand;
import net.minecraft.server.commands.SaveOffCommand;
import net.minecraft.server.commands.SaveOnCommand;
import net.minecraft.server.commands.StopCommand;
import net.minecraft.server.commands.WhitelistCommand;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;
import net.minecraft.server.players.IpBanList;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.server.players.StoredUserList;
import net.minecraft.server.players.UserBanList;
import net.minecraft.server.players.UserWhiteList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Common {
    public static final String MOD_ID = "alwaysmultiplayer";
    public static final String MOD_NAME = "Always Multiplayer";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

    public static void init() {
        Config.load();
        LOG.info(MOD_NAME + " Initialized!");
    }

    /**
     * Only acts on a singleplayer server, so the ban, whitelist and operator lists are read before
     * any player joins.
     */
    public static void onServerStart(MinecraftServer server) {
        if (!server.isSingleplayer()) {
            return;
        }
        PlayerList players = server.getPlayerList();
        // Load the user lists for the single player server
        for (StoredUserList<?, ?> userList : List.of(players.getBans(), players.getIpBans(), players.getWhiteList(), players.getOps())) {
            try {
                // A failed list is logged and the loop moves on, so one unreadable file does not
                // stop the other lists from loading.
                userList.load();
            } catch (IOException e) {
                LOG.warn("Failed to load user lists: ", e);
            }
        }
    }

    public static void onServerStop(MinecraftServer server) {

    }

    /**
     * Registers these commands without consulting commandSelection, so whitelist, ban, pardon, op
     * and save or stop commands become available wherever this runs.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, Commands.CommandSelection commandSelection) {
        // whitelist
        WhitelistCommand.register(dispatcher);

        // ban,
        BanIpCommands.register(dispatcher);
        BanListCommands.register(dispatcher);
        BanPlayerCommands.register(dispatcher);

        // pardon,
        PardonCommand.register(dispatcher);
        PardonIpCommand.register(dispatcher);

        // op, deop
        DeOpCommands.register(dispatcher);
        OpCommand.register(dispatcher);

        // misc
        PerfCommand.register(dispatcher);
        SaveAllCommand.register(dispatcher);
        SaveOffCommand.register(dispatcher);
        SaveOnCommand.register(dispatcher);
        StopCommand.register(dispatcher);
    }

    /**
     * Decides in a fixed order: the host passes at once, then the access mode, then the whitelist,
     * and the bans last. Example: with access FRIENDS, a player who is not a friend but is
     * whitelisted gets allowed set to true. If that player's IP is banned, allowed turns false
     * again and they are disconnected. Nothing happens on a non-singleplayer server.
     */
    public static void onServerPlayerConnect(ServerLoginPacketListenerImpl handler, MinecraftServer server, GameProfile profile) {
        if (!server.isSingleplayer()) {
             return;
        }
        if (profile == null) {
            // Fallback to an offline profile
            LOG.warn("Failed to get authenticated profile for player " + handler.getUserName() + ". Using fallback which may cause issues with access rules.");
            // The offline id comes from the name alone, so it stays stable across joins but may
            // not match list entries stored under an authenticated id.
            NameAndId nameAndId = NameAndId.createOffline(handler.getUserName());
            profile = new GameProfile(nameAndId.id(), handler.getUserName());
        }
        UUID playerId = profile.id();
        String playerName = profile.name();
        NameAndId playerNameAndId = new NameAndId(profile);
        // Returning here skips the ban checks, so the owner can never be locked out by their own
        // lists.
        if (server.isSingleplayerOwner(playerNameAndId)) {
            // Always allow the owner host to access again
            LOG.info("Host connected.");
            return;
        }

        // The accessor mixin exposes the connection so that the remote address can be tested
        // against the IP ban list.
        Connection connection = ((ServerLoginPacketListenerImplAccessor)handler).alwaysmultiplayer$getConnection();
        SocketAddress address = connection.getRemoteAddress();
        boolean allowed = false;
        // Check open to anyone or friend only
        ClientConfig.Access access = Config.get().access;
        // Any access value other than OPEN or FRIENDS leaves allowed false, so only the whitelist
        // can then admit the player.
        if (access == ClientConfig.Access.OPEN) {
            allowed = true;
        } else if (access == ClientConfig.Access.FRIENDS) {
            // The friend check uses the client's own social manager, which works because the
            // server runs inside the host's client.
            allowed = Minecraft.getInstance().getPlayerSocialManager().isFriend(playerId);
        }
        // Check if whitelisted
        if (!allowed) {
            UserWhiteList whiteList = server.getPlayerList().getWhiteList();
            allowed = whiteList.isWhiteListed(playerNameAndId);
        }

        // Check if banned by user or IP, this takes priority over allowing, even if whitelisted
        UserBanList banList = server.getPlayerList().getBans();
        IpBanList bannedIpList = server.getPlayerList().getIpBans();
        if (banList.isBanned(playerNameAndId) || bannedIpList.isBanned(address)) {
            allowed = false;
        }
        // Disconnect the player if not allowed.
        if (!allowed) {
            // Banned players get the same not-whitelisted message as players who were simply not
            // admitted.
            handler.disconnect(Component.translatable("multiplayer.disconnect.not_whitelisted"));
        }
        // Logged after any disconnect, so every outcome is recorded.
        LOG.info(playerName + " was " + (allowed ? "allowed" : "denied") + " access to the world.");
    }

}
