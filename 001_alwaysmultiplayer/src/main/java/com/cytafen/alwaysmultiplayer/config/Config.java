/*
 * Keeps the one client settings object that other code reads through get(), replaces it on each
 * load() and writes it back as pretty-printed JSON with save(). load() always starts from a fresh
 * default object, so nothing from an earlier load carries over. A read or parse failure is only
 * logged, which leaves those defaults in place and the file untouched.
 */
package com.cytafen.alwaysmultiplayer.config;

import com.cytafen.alwaysmultiplayer.Common;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

public class Config {
    /**
     * A relative path, so it resolves against the process's working directory.
     */
    private static final Path CONFIG_FILE = Path.of("config", Common.MOD_ID + ".json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static ClientConfig config = new ClientConfig();

    public static ClientConfig get() {
        return config;
    }

    // Reads the config file over the defaults; a missing file is written with the defaults
    public static void load() {
        config = new ClientConfig();
        if (!Files.exists(CONFIG_FILE)) {
            // save() catches its own I/O errors, so a missing file never makes load() throw.
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
            config.MergeWith(GSON.fromJson(reader, ClientConfig.class));
        } catch (IOException | JsonParseException e) {
            Common.LOG.warn("Failed to read " + CONFIG_FILE + ", using the defaults: ", e);
        }
    }

    public static void save() {
        try {
            // Needed on the first save in a fresh directory; it does nothing when the folder
            // already exists.
            Files.createDirectories(CONFIG_FILE.getParent());
            Files.writeString(CONFIG_FILE, GSON.toJson(config));
        } catch (IOException e) {
            Common.LOG.warn("Failed to save " + CONFIG_FILE + ": ", e);
        }
    }
}
