package net.minecraft.server.players;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.notifications.NotificationService;

// Stand-in for Minecraft's StoredUserList: entries kept by key in a JSON file; adding or removing one saves the
// file at once.
public abstract class StoredUserList<K, V extends StoredUserEntry<K>> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final File file;
    private final Map<String, V> map = new LinkedHashMap<>();

    public StoredUserList(File file, NotificationService notificationService) {
        this.file = file;
    }

    protected abstract String getKeyForUser(K user);

    protected abstract V createEntry(JsonObject json);

    public void add(V entry) {
        map.put(getKeyForUser(entry.getUser()), entry);
        saveNow();
    }

    public void remove(StoredUserEntry<K> entry) {
        map.remove(getKeyForUser(entry.getUser()));
        saveNow();
    }

    public V get(K user) {
        return map.get(getKeyForUser(user));
    }

    protected boolean contains(K user) {
        return map.containsKey(getKeyForUser(user));
    }

    public String[] getUserList() {
        return map.keySet().toArray(new String[0]);
    }

    public Collection<V> getEntries() {
        return map.values();
    }

    public void save() throws IOException {
        JsonArray entries = new JsonArray();
        for (V entry : map.values()) {
            JsonObject json = new JsonObject();
            entry.serialize(json);
            entries.add(json);
        }
        Files.writeString(file.toPath(), GSON.toJson(entries));
    }

    public void load() throws IOException {
        if (!file.exists()) {
            return;
        }
        String text = Files.readString(file.toPath());
        map.clear();
        for (JsonElement element : JsonParser.parseString(text).getAsJsonArray()) {
            V entry = createEntry(element.getAsJsonObject());
            if (entry.getUser() != null) {
                map.put(getKeyForUser(entry.getUser()), entry);
            }
        }
    }

    private void saveNow() {
        try {
            save();
        } catch (IOException e) {
            // A failed write throws here, while the game's list logs a warning and keeps going
            // after add or remove.
            throw new UncheckedIOException(e);
        }
    }
}
