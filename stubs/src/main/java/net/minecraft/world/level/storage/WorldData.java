package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameType;

// Stand-in for Minecraft's WorldData: the world's game type and whether it allows commands.
public class WorldData {
    private GameType gameType;
    private final boolean allowCommands;

    public WorldData(GameType gameType, boolean allowCommands) {
        this.gameType = gameType;
        this.allowCommands = allowCommands;
    }

    public GameType getGameType() {
        return gameType;
    }

    public void setGameType(GameType gameType) {
        this.gameType = gameType;
    }

    public boolean isAllowCommands() {
        return allowCommands;
    }
}
