package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's login handler: the connection of a player logging in, the name it asked for and
// the profile it was authenticated as, if any.
public class ServerLoginPacketListenerImpl {
    private final Connection connection;
    private final String requestedUsername;
    private final GameProfile authenticatedProfile;

    public ServerLoginPacketListenerImpl(Connection connection, String requestedUsername, GameProfile authenticatedProfile) {
        this.connection = connection;
        this.requestedUsername = requestedUsername;
        this.authenticatedProfile = authenticatedProfile;
        connection.setListener(this);
    }

    public String getUserName() {
        return requestedUsername;
    }

    /**
     * Sends no packet, unlike Minecraft; only marks the connection.
     */
    public void disconnect(Component reason) {
        connection.disconnect(reason);
    }
}
