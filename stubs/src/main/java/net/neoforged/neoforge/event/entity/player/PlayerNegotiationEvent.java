package net.neoforged.neoforge.event.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.Connection;
import net.neoforged.bus.api.Event;

// Stand-in for NeoForge's PlayerNegotiationEvent: posted when a player logs in.
public class PlayerNegotiationEvent extends Event {
    private final Connection connection;
    private final GameProfile profile;

    public PlayerNegotiationEvent(Connection connection, GameProfile profile) {
        this.connection = connection;
        this.profile = profile;
    }

    public Connection getConnection() {
        return connection;
    }

    public GameProfile getProfile() {
        return profile;
    }
}
