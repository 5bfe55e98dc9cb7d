package com.mojang.authlib.yggdrasil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.GameProfileRepository;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;

// Stand-in for the profile lookup of Mojang's sign-in services: answers from the game directory's
// usercache.json ([{"name": ..., "uuid": ...}]), ignoring case.
public class YggdrasilGameProfileRepository implements GameProfileRepository {
    private static final Path USER_CACHE = Path.of("usercache.json");

    /**
     * Reads the local usercache.json instead of asking Mojang's profile service over the network,
     * as authlib does.
     */
    @Override
    public Optional<GameProfile> findProfileByName(String name) {
        if (!Files.exists(USER_CACHE)) {
            return Optional.empty();
        }
        try (Reader reader = Files.newBufferedReader(USER_CACHE)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject profile = element.getAsJsonObject();
                if (profile.get("name").getAsString().equalsIgnoreCase(name)) {
                    return Optional.of(new GameProfile(UUID.fromString(profile.get("uuid").getAsString()), profile.get("name").getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Optional.empty();
    }
}
