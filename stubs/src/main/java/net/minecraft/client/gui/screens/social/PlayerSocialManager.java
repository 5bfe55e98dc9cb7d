package net.minecraft.client.gui.screens.social;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

// Stand-in for Minecraft's PlayerSocialManager: the local player's friends. The presence service is not rebuilt.
public class PlayerSocialManager {
    private final Map<UUID, PlayerData> friends = new LinkedHashMap<>();
    private final PresenceHandler presenceHandler = new PresenceHandler();

    public void addFriend(UUID id, String name) {
        friends.put(id, new PlayerData(id, name));
    }

    public boolean isFriend(UUID id) {
        return friends.containsKey(id);
    }

    public Optional<PlayerData> getPlayerData(UUID id) {
        return Optional.ofNullable(friends.get(id));
    }

    public PresenceHandler getPresenceHandler() {
        return presenceHandler;
    }

    public record PlayerData(UUID id, String name) {
    }

    public static class PresenceHandler {
        public void tryUpdatePresence() {
        }
    }
}
