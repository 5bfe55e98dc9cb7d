package net.minecraft.network;

import java.net.SocketAddress;

import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's Connection: a remote player's address, packet listener and disconnect reason.
public class Connection {
    private final SocketAddress remoteAddress;
    private Object packetListener;
    private Component disconnectedReason;

    public Connection(SocketAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public SocketAddress getRemoteAddress() {
        return remoteAddress;
    }

    public Object getPacketListener() {
        return packetListener;
    }

    public void setListener(Object packetListener) {
        this.packetListener = packetListener;
    }

    /**
     * Only records the reason; the game's connection also closes its network channel.
     */
    public void disconnect(Component reason) {
        this.disconnectedReason = reason;
    }

    public boolean isConnected() {
        return disconnectedReason == null;
    }

    public Component getDisconnectedReason() {
        return disconnectedReason;
    }
}
