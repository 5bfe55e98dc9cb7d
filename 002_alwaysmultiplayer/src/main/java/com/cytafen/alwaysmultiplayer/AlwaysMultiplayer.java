package com.cytafen.alwaysmultiplayer;

import com.mojang.authlib.GameProfile;
import com.cytafen.alwaysmultiplayer.config.ClientConfig;
import com.cytafen.alwaysmultiplayer.config.Config;
import com.cytafen.alwaysmultiplayer.mixin.ServerLoginPacketListenerImplAccessor;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;
import net.minecraft.server.players.NameAndId;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod logic for common and server side.
 *
 */
public class AlwaysMultiplayer {
    public static final String MOD_ID = "alwaysmultiplayer";
    public static final String MOD_NAME = "Always Multiplayer";
    public static final Logger LOG = LoggerFactory.getLogger(AlwaysMultiplayer.MOD_NAME);

    // Server and common logic to be called in initializers
    public static void init() {
        Config.load();
        LOG.info("Always Multiplayer Initialized!");
    }

    // Server logic for when a client connects in an integrated server
    public static void onServerConnect(ServerLoginPacketListenerImpl handler, MinecraftServer server) {
        if (!server.isSingleplayer()) {
            // Return if a dedicated server, we only care about integrated servers
            return;
        }

        // Get player details
        GameProfile profile = ((ServerLoginPacketListenerImplAccessor)handler).alwaysmultiplayer$getAuthenticatedProfile();
        // Without an authenticated profile the fallback gets a random UUID, so the FRIENDS check
        // cannot match this player. Only the name-based whitelist and banlist apply.
        if (profile == null) {
            profile = new GameProfile(UUID.randomUUID(), handler.getUserName());
        }
        UUID playerId = profile.id(); 
        String playerName = profile.name();

        // Check if the player is the singleplayer world owner
        if (server.isSingleplayerOwner(new NameAndId(profile))) {
            // Allow the world owner to join
            return;
        }

        // Determine if the player has access 
        boolean allowed = false;

        // Any access value other than OPEN or FRIENDS leaves allowed false, so the whitelist is
        // then the only way in.
        ClientConfig.Access access = Config.get().access;
        if (access == ClientConfig.Access.OPEN) {
            allowed = true;
        } else if (access == ClientConfig.Access.FRIENDS) {
            // Check if the player is in the friends list
            allowed = Minecraft.getInstance().getPlayerSocialManager().isFriend(playerId);
        }

        // The whitelist is consulted only when the access mode rejected the player. Names are
        // compared ignoring case.
        if (!allowed) {
            // Also check if the player is whitelisted
            allowed = Config.get().whitelist.stream().anyMatch(playerName::equalsIgnoreCase);
        }

        // The banlist runs last so it overrides OPEN, friends and the whitelist. The owner
        // returned earlier and is never affected.
        if (Config.get().banlist.stream().anyMatch(playerName::equalsIgnoreCase)) {
            // Also ensure that no players on the banlist are allowed to join
            allowed = false;
        }

        // Disconnect dis-allowed players
        if (!allowed) {
            LOG.info(playerName + " was denied access to the world.");
            handler.disconnect(Component.literal("You have not been whitelisted to join the world."));
        }
    }
}
