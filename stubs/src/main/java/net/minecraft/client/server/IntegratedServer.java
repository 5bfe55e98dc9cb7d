package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.level.GameType;

// Stand-in for Minecraft's integrated server: a singleplayer world, owned by the local player, that can be
// published to LAN.
public class IntegratedServer extends MinecraftServer {
    private MultiplayerScope multiplayerScope = MultiplayerScope.OFF;
    private int port = -1;

    public IntegratedServer(NameAndId owner, GameType gameType, boolean allowCommands, boolean forceGameMode) {
        super(owner, gameType, allowCommands, forceGameMode);
    }

    public MultiplayerScope getMultiplayerScope() {
        return multiplayerScope;
    }

    public boolean publishServer(MultiplayerScope scope, GameType gameType, boolean allowCommands, int port) {
        setWorldGameType(gameType);
        return publishServer(scope, allowCommands, port);
    }

    /**
     * Opens no port and always returns true; the game's server listens on it and returns false on
     * failure.
     */
    public boolean publishServer(MultiplayerScope scope, boolean allowCommands, int port) {
        this.multiplayerScope = scope;
        this.port = port;
        getPlayerList().setAllowCommandsForAllPlayers(allowCommands);
        return true;
    }

    public int getPort() {
        return port;
    }
}
