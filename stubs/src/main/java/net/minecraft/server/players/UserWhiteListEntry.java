package net.minecraft.server.players;

import com.google.gson.JsonObject;

// Stand-in for Minecraft's whitelist entry: uuid and name.
public class UserWhiteListEntry extends StoredUserEntry<NameAndId> {
    public UserWhiteListEntry(NameAndId user) {
        super(user);
    }

    @Override
    protected void serialize(JsonObject json) {
        getUser().appendTo(json);
    }
}
