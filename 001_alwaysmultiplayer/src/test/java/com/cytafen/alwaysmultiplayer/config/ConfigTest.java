/*
 * Checks Config.load, reached through Common.init, against files in the working directory. Values
 * in the file replace the defaults while absent keys keep them, a missing file is created with the
 * defaults, and a malformed file leaves the defaults without being overwritten.
 */
package com.cytafen.alwaysmultiplayer.config;

import static com.cytafen.alwaysmultiplayer.GameDriver.CONFIG;
import static com.cytafen.alwaysmultiplayer.GameDriver.read;
import static com.cytafen.alwaysmultiplayer.GameDriver.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cytafen.alwaysmultiplayer.Common;
import com.cytafen.alwaysmultiplayer.GameDriver;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer.MultiplayerScope;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {

    @BeforeEach
    void clean() throws IOException {
        // Each test starts with no config file at all.
        GameDriver.clean();
    }

    @Test
    void theFilesValuesAreReadOverTheDefaults() throws IOException {
        write(CONFIG, "{\"access\": \"OPEN\", \"port\": 25570, \"autoAccept\": true}");
        Common.init();
        assertEquals(ClientConfig.Access.OPEN, Config.get().access);
        assertEquals(25570, Config.get().port);
        assertEquals(true, Config.get().autoAccept);
        // multiplayer is absent from the file, so it keeps its default LAN.
        assertEquals(MultiplayerScope.LAN, Config.get().multiplayer);
    }

    @Test
    void aMissingFileIsWrittenWithTheDefaults() throws IOException {
        Common.init();
        JsonObject written = read(CONFIG).getAsJsonObject();
        assertEquals("LAN", written.get("multiplayer").getAsString());
        assertEquals("FRIENDS", written.get("access").getAsString());
        assertEquals(false, written.get("autoAccept").getAsBoolean());
    }

    @Test
    void aBrokenFileLeavesTheDefaults() throws IOException {
        // The first init loads OPEN, so FRIENDS after the second init shows the previous values
        // were dropped rather than kept.
        write(CONFIG, "{\"access\": \"OPEN\"}");
        Common.init();
        write(CONFIG, "{\"access\": ");
        Common.init();
        assertEquals(ClientConfig.Access.FRIENDS, Config.get().access);
        // port has no default, so it stays null.
        assertNull(Config.get().port);
        // The broken file stays as written, because load only saves when the file is missing.
        assertEquals("{\"access\": ", Files.readString(Path.of(CONFIG)));
    }
}
