package net.minecraft.server.players;

import com.google.gson.JsonObject;

// Stand-in for Minecraft's IP ban entry: ip.
public class IpBanListEntry extends StoredUserEntry<String> {
    public IpBanListEntry(String ip) {
        super(ip);
    }

    @Override
    protected void serialize(JsonObject json) {
        json.addProperty("ip", getUser());
    }
}
