/*
 * Exposes the authenticated profile and connection fields of the server login listener as getters,
 * letting other code read which profile is logging in and on which connection.
 */
package com.cytafen.alwaysmultiplayer.mixin;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerLoginPacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ServerLoginPacketListenerImpl.class)
public interface ServerLoginPacketListenerImplAccessor {
	@Accessor("authenticatedProfile")
	GameProfile alwaysmultiplayer$getAuthenticatedProfile();
	
	@Accessor("connection")
	Connection alwaysmultiplayer$getConnection();
}
