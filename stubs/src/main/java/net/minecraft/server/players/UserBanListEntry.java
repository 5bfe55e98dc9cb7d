package net.minecraft.server.players;

import com.google.gson.JsonObject;

import java.util.Date;

// Stand-in for Minecraft's player ban entry: uuid and name, then the ban's own fields.
public class UserBanListEntry extends BanListEntry<NameAndId> {
    public UserBanListEntry(NameAndId user) {
        this(user, null, null, null, null);
    }

    public UserBanListEntry(NameAndId user, Date created, String source, Date expires, String reason) {
        super(user, created, source, expires, reason);
    }

    UserBanListEntry(JsonObject json) {
        super(NameAndId.fromJson(json), json);
    }

    @Override
    protected void serialize(JsonObject json) {
        getUser().appendTo(json);
        super.serialize(json);
    }
}
