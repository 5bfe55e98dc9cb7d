package net.minecraft.server.players;

import com.google.gson.JsonObject;

import java.io.File;

import net.minecraft.server.notifications.NotificationService;

// Stand-in for Minecraft's whitelist (whitelist.json), keyed by player id.
public class UserWhiteList extends StoredUserList<NameAndId, UserWhiteListEntry> {
    public UserWhiteList(File file, NotificationService notificationService) {
        super(file, notificationService);
    }

    public boolean isWhiteListed(NameAndId player) {
        return contains(player);
    }

    @Override
    protected String getKeyForUser(NameAndId user) {
        return user.id().toString();
    }

    @Override
    protected UserWhiteListEntry createEntry(JsonObject json) {
        return new UserWhiteListEntry(NameAndId.fromJson(json));
    }
}
