package net.minecraft.server.players;

import com.google.gson.JsonObject;

import net.minecraft.server.permissions.LevelBasedPermissionSet;

// Stand-in for Minecraft's operator entry: uuid, name, level and bypassesPlayerLimit.
public class ServerOpListEntry extends StoredUserEntry<NameAndId> {
    private final LevelBasedPermissionSet permissions;
    private final boolean bypassesPlayerLimit;

    public ServerOpListEntry(NameAndId user, LevelBasedPermissionSet permissions, boolean bypassesPlayerLimit) {
        super(user);
        this.permissions = permissions;
        this.bypassesPlayerLimit = bypassesPlayerLimit;
    }

    public LevelBasedPermissionSet permissions() {
        return permissions;
    }

    public boolean getBypassesPlayerLimit() {
        return bypassesPlayerLimit;
    }

    @Override
    protected void serialize(JsonObject json) {
        getUser().appendTo(json);
        json.addProperty("level", permissions.level().id());
        json.addProperty("bypassesPlayerLimit", bypassesPlayerLimit);
    }
}
