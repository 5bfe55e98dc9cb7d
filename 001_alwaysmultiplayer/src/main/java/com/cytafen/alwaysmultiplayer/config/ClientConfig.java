/*
 * Holds the client's multiplayer settings, starting as LAN scope with FRIENDS access and
 * autoAccept off, while port, commands, gamemode and forceGamemode start null to mean "not set".
 * MergeWith overlays another config onto this one field by field, so that config only wins where
 * its value is non-null.
 */
package com.cytafen.alwaysmultiplayer.config;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameType;

public class ClientConfig {

    public MinecraftServer.MultiplayerScope multiplayer = MinecraftServer.MultiplayerScope.LAN;
    public Access access = Access.FRIENDS;

    public Integer port;
    public Boolean commands;
    public GameType gamemode;
    public Boolean forceGamemode;
    public Boolean autoAccept = false;

    /**
     * A null argument leaves everything unchanged. For each field, a null in the other config
     * keeps this object's current value. For example, merging port 25565 into a config with a null
     * port sets it to 25565.
     */
    public void MergeWith(ClientConfig config) {
        if (config != null) {

            this.multiplayer = valueOrDefault(config.multiplayer, this.multiplayer);
            this.access = valueOrDefault(config.access, this.access);

            this.port = valueOrDefault(config.port, this.port);
            this.commands = valueOrDefault(config.commands, this.commands);
            this.gamemode = valueOrDefault(config.gamemode, this.gamemode);
            this.forceGamemode = valueOrDefault(config.forceGamemode, this.forceGamemode);
            this.autoAccept = valueOrDefault(config.autoAccept, this.autoAccept);
        }
    }

    /**
     * Returns value unless it is null, in which case it returns defaultValue.
     */
    private <T> T valueOrDefault(T value, T defaultValue) {
        if (value != null)
            return value;
        return defaultValue;
    }

    public enum Access {
        OPEN, FRIENDS, WHITELIST
    }

}
