package net.minecraft.server.players;

import com.google.gson.JsonObject;

import java.io.File;

import net.minecraft.server.notifications.NotificationService;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;

// Stand-in for Minecraft's operator list (ops.json), keyed by player id.
public class ServerOpList extends StoredUserList<NameAndId, ServerOpListEntry> {
    public ServerOpList(File file, NotificationService notificationService) {
        super(file, notificationService);
    }

    @Override
    protected String getKeyForUser(NameAndId user) {
        return user.id().toString();
    }

    @Override
    protected ServerOpListEntry createEntry(JsonObject json) {
        return new ServerOpListEntry(NameAndId.fromJson(json),
                LevelBasedPermissionSet.forLevel(PermissionLevel.byId(json.has("level") ? json.get("level").getAsInt() : 0)),
                json.has("bypassesPlayerLimit") && json.get("bypassesPlayerLimit").getAsBoolean());
    }
}
