package net.minecraft.server.players;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

// Stand-in for Minecraft's NameAndId: a player's id and name, as the player lists store them.
public record NameAndId(UUID id, String name) {
    public NameAndId(GameProfile profile) {
        this(profile.id(), profile.name());
    }

    public static NameAndId createOffline(String name) {
        return new NameAndId(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    public static NameAndId fromJson(JsonObject json) {
        if (!json.has("uuid") || !json.has("name")) {
            return null;
        }
        try {
            return new NameAndId(UUID.fromString(json.get("uuid").getAsString()), json.get("name").getAsString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void appendTo(JsonObject json) {
        json.addProperty("uuid", id.toString());
        json.addProperty("name", name);
    }
}
