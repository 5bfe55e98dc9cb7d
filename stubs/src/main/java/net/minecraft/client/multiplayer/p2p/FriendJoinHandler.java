package net.minecraft.client.multiplayer.p2p;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's FriendJoinHandler: a friend's request to join the local player's world asks
// the player, whose yes accepts it.
public class FriendJoinHandler {
    public final List<UUID> acceptedRequests = new ArrayList<>();

    public void handleJoinRequest(UUID friendId, String sessionUUID) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.getPlayerSocialManager().getPlayerData(friendId).ifPresent(friend -> minecraft.setScreen(new ConfirmScreen(accepted -> {
            if (accepted) {
                acceptIncomingJoinRequest(friendId);
            }
            minecraft.setScreen(null);
        }, Component.translatable("multiplayer.p2p.joinRequest", friend.name()), Component.empty(),
                Component.translatable("gui.yes"), Component.translatable("gui.no"))));
    }

    public void acceptIncomingJoinRequest(UUID friendId) {
        acceptedRequests.add(friendId);
    }
}
