/*
 * Redirects the Optional.ifPresent call in FriendJoinHandler.handleJoinRequest. When auto-accept
 * is on, found friend data leads straight to the handler's own accept method instead of the
 * original consumer.
 */
package com.cytafen.alwaysmultiplayer.mixin;

import com.cytafen.alwaysmultiplayer.config.Config;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.social.PlayerSocialManager;
import net.minecraft.client.multiplayer.p2p.FriendJoinHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(FriendJoinHandler.class)
public class FriendJoinHandlerMixin {

	@Shadow
	public void acceptIncomingJoinRequest(UUID friendId) {
		// Mixin swaps this body for the target's real method, so it never runs.
		throw new AssertionError();
	}

	// With auto-accept enabled, join requests from known friends are accepted without prompting
	@Redirect(method = "handleJoinRequest", at = @At(value = "INVOKE", target = "Ljava/util/Optional;ifPresent(Ljava/util/function/Consumer;)V"))
	private void alwaysmultiplayer$autoAcceptJoinRequest(Optional<PlayerSocialManager.PlayerData> instance, Consumer<PlayerSocialManager.PlayerData> consumer, UUID friendId, String sessionUUID) {
		if (!Config.get().autoAccept) {
			instance.ifPresent(consumer);
		} else {
			// An empty lookup result still leads to nothing in either branch.
			instance.ifPresent(playerData -> acceptIncomingJoinRequest(friendId));
		}
	}

}
