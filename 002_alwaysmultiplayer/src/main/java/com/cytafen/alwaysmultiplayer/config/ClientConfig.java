/*
 * Holds the client's settings as public mutable fields. The port, commands and gamemode fields use
 * null to mean auto. MergeWith overlays another instance onto this one field by field, keeping
 * this instance's value only where the other's value is null.
 */
package com.cytafen.alwaysmultiplayer.config;

import java.util.ArrayList;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameType;

public class ClientConfig {
    public enum Access {
        OPEN, FRIENDS, WHITELIST
    }

    /**
     * Defaults to LAN, so worlds are published unless the user switches this to OFF.
     */
    public MinecraftServer.MultiplayerScope multiplayer = MinecraftServer.MultiplayerScope.LAN;
    public Access access = Access.FRIENDS;

    /**
     * These three fields stay null until set, which the publish code and the config screen treat
     * as auto.
     */
    public Integer port;
    public Boolean commands;
    public GameType gamemode;
    public Boolean autoAccept = false;

    public ArrayList<String> whitelist = new ArrayList<>();
    public ArrayList<String> banlist = new ArrayList<>();

    /**
     * A null other is ignored. Each field takes other's value when that value is non-null, and the
     * lists are replaced by other's list references rather than merged element by element. Because
     * an instance built with the constructor defaults has non-null multiplayer, access, autoAccept
     * and lists, those fields always overwrite; only a null port, commands or gamemode keeps this
     * instance's value.
     */
    public void MergeWith(ClientConfig other) {
        if(other == null) {
            return;
        }
        multiplayer = valueOrDefault(other.multiplayer, multiplayer);
        access = valueOrDefault(other.access, access);

        port = valueOrDefault(other.port, port);
        commands = valueOrDefault(other.commands, commands);
        gamemode = valueOrDefault(other.gamemode, gamemode);
        autoAccept = valueOrDefault(other.autoAccept, autoAccept);

        whitelist = valueOrDefault(other.whitelist, whitelist);
        banlist = valueOrDefault(other.banlist, banlist);
    }

    private <T> T valueOrDefault(T value, T defaultVal) {
        if(value != null) {
            return value;
        } else {
            return defaultVal;
        }
    }
}
