package net.minecraft.server.players;

import com.google.gson.JsonObject;

// Stand-in for Minecraft's StoredUserEntry: one entry of a stored user list.
public abstract class StoredUserEntry<T> {
    private final T user;

    public StoredUserEntry(T user) {
        this.user = user;
    }

    public T getUser() {
        return user;
    }

    protected abstract void serialize(JsonObject json);
}
