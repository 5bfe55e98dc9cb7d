package net.minecraft.server;

import net.minecraft.network.chat.Component;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.WorldData;

// Stand-in for Minecraft's server: its world settings and player lists. With no singleplayer owner it is a
// dedicated server.
public class MinecraftServer {
    private final NameAndId singleplayerProfile;
    private final WorldData worldData;
    private final PlayerList playerList = new PlayerList();
    private boolean forceGameMode;
    private boolean running = true;

    public MinecraftServer(NameAndId singleplayerProfile, GameType gameType, boolean allowCommands, boolean forceGameMode) {
        this.singleplayerProfile = singleplayerProfile;
        this.worldData = new WorldData(gameType, allowCommands);
        this.forceGameMode = forceGameMode;
    }

    public boolean isSingleplayer() {
        return singleplayerProfile != null;
    }

    public boolean isSingleplayerOwner(NameAndId player) {
        return singleplayerProfile != null && singleplayerProfile.id().equals(player.id());
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public GameType getDefaultGameType() {
        return worldData.getGameType();
    }

    public void setWorldGameType(GameType gameType) {
        worldData.setGameType(gameType);
    }

    public GameType getForcedGameType() {
        return forceGameMode ? worldData.getGameType() : null;
    }

    public boolean forceGameMode() {
        return forceGameMode;
    }

    public void setForceGameMode(boolean forceGameMode) {
        this.forceGameMode = forceGameMode;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Only clears the running flag; the game's server also saves players and worlds and shuts
     * down.
     */
    public void stopServer() {
        running = false;
    }

    public enum MultiplayerScope {
        OFF, LAN, ONLINE;

        public Component getDisplayName() {
            return Component.literal(name());
        }
    }
}
