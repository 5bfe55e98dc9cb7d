package net.minecraft.server.players;

import com.google.gson.JsonObject;

// Stand-in for Minecraft's player ban entry: uuid and name.
public class UserBanListEntry extends StoredUserEntry<NameAndId> {
    public UserBanListEntry(NameAndId user) {
        super(user);
    }

    @Override
    protected void serialize(JsonObject json) {
        getUser().appendTo(json);
    }
}
