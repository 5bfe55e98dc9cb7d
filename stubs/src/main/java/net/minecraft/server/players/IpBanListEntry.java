package net.minecraft.server.players;

import com.google.gson.JsonObject;

import java.util.Date;

// Stand-in for Minecraft's IP ban entry: ip, then the ban's own fields.
public class IpBanListEntry extends BanListEntry<String> {
    public IpBanListEntry(String ip) {
        this(ip, null, null, null, null);
    }

    public IpBanListEntry(String ip, Date created, String source, Date expires, String reason) {
        super(ip, created, source, expires, reason);
    }

    IpBanListEntry(JsonObject json) {
        super(json.has("ip") ? json.get("ip").getAsString() : null, json);
    }

    @Override
    protected void serialize(JsonObject json) {
        json.addProperty("ip", getUser());
        super.serialize(json);
    }
}
