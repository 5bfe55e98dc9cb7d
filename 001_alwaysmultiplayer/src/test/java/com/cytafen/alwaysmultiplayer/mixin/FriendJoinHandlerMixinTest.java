/*
 * Checks the mod's handling of friend join requests. With autoAccept on, a listed friend's request
 * is accepted without any screen, and an unknown player's adds nothing. With the defaults, a
 * request opens a confirmation screen and is accepted only once yes is pressed.
 */
package com.cytafen.alwaysmultiplayer.mixin;

import static com.cytafen.alwaysmultiplayer.GameDriver.MINECRAFT;
import static com.cytafen.alwaysmultiplayer.GameDriver.configure;
import static com.cytafen.alwaysmultiplayer.GameDriver.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.multiplayer.p2p.FriendJoinHandler;

import org.junit.jupiter.api.Test;

class FriendJoinHandlerMixinTest {

    @Test
    void aFriendsRequestIsAcceptedAtOnceOnlyWithAutoAccept() throws IOException {
        UUID friend = UUID.randomUUID();
        MINECRAFT.getPlayerSocialManager().addFriend(friend, "Alice");
        // One handler serves both configs, so acceptedRequests keeps growing and the counts below
        // include the first accept.
        FriendJoinHandler handler = new FriendJoinHandler();

        configure("{\"autoAccept\": true}");
        handler.handleJoinRequest(friend, "session");
        // A random id is not a friend, so it adds nothing and opens no screen.
        handler.handleJoinRequest(UUID.randomUUID(), "session");
        assertEquals(List.of(friend), handler.acceptedRequests);
        assertNull(MINECRAFT.screen);

        configure("{}");
        handler.handleJoinRequest(friend, "session");
        assertInstanceOf(ConfirmScreen.class, MINECRAFT.screen);
        // Still 1: the confirmation screen alone accepts nothing.
        assertEquals(1, handler.acceptedRequests.size());
        press("gui.yes");
        // The same friend twice: once from auto-accept and once from the confirmation.
        assertEquals(List.of(friend, friend), handler.acceptedRequests);
    }
}
