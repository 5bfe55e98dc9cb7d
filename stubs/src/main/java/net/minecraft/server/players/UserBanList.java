package net.minecraft.server.players;

import com.google.gson.JsonObject;

import java.io.File;

import net.minecraft.server.notifications.NotificationService;

// Stand-in for Minecraft's player ban list (banned-players.json), keyed by player id.
public class UserBanList extends StoredUserList<NameAndId, UserBanListEntry> {
    public UserBanList(File file, NotificationService notificationService) {
        super(file, notificationService);
    }

    public boolean isBanned(NameAndId player) {
        return contains(player);
    }

    @Override
    protected String getKeyForUser(NameAndId user) {
        return user.id().toString();
    }

    @Override
    protected UserBanListEntry createEntry(JsonObject json) {
        return new UserBanListEntry(json);
    }
}
