/*
 * Shared scenarios for the config screen and its player-list editors; each loader subclass opens
 * the screen as its mod list would. Before each test the current screen is dropped, the files are
 * removed, the config is reset and a survival world is loaded, then the config screen becomes
 * current. Tests act only through widgets found by label and check the results in Config and the
 * JSON files. Closing an editor saves it and returns to its list screen, and closing the list
 * returns to the config screen.
 */
package com.cytafen.alwaysmultiplayer.config.menu;

import static com.cytafen.alwaysmultiplayer.GameDriver.CONFIG;
import static com.cytafen.alwaysmultiplayer.GameDriver.MINECRAFT;
import static com.cytafen.alwaysmultiplayer.GameDriver.RED;
import static com.cytafen.alwaysmultiplayer.GameDriver.configure;
import static com.cytafen.alwaysmultiplayer.GameDriver.cycle;
import static com.cytafen.alwaysmultiplayer.GameDriver.press;
import static com.cytafen.alwaysmultiplayer.GameDriver.read;
import static com.cytafen.alwaysmultiplayer.GameDriver.values;
import static com.cytafen.alwaysmultiplayer.GameDriver.widget;
import static com.cytafen.alwaysmultiplayer.GameDriver.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytafen.alwaysmultiplayer.GameDriver;
import com.cytafen.alwaysmultiplayer.config.Config;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OnlineOptionsScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The config screen and its player lists, opened as the loader's mod list opens them and driven through their widgets.
public abstract class ConfigScreenScenarios {
    protected static final NameAndId ALICE = NameAndId.createOffline("Alice");
    protected IntegratedServer server;

    protected abstract Screen openConfigScreen(Screen modList);

    @BeforeEach
    void loadWorld() throws IOException {
        // Dropped first, so nothing left current by the last test is searched by the widget
        // helpers.
        MINECRAFT.screen = null;
        GameDriver.clean();
        configure("{}");
        server = new IntegratedServer(NameAndId.createOffline("Owner"), GameType.SURVIVAL, false, false);
        MINECRAFT.doWorldLoad(server);
        // Opened with no mod list screen as its parent.
        MINECRAFT.setScreen(openConfigScreen(null));
    }

    // Finds the player with a lookup, as a player would, and closes the entry screen
    private void lookUp(String name) {
        widget(EditBox.class, "Player Name").setValue(name);
        Button lookup = widget(Button.class, "Lookup Player");
        lookup.onPress();
        // The lookup completes later; managedBlock keeps running client work until the button
        // becomes active again.
        MINECRAFT.managedBlock(() -> lookup.active);
    }

    @Test
    void theControlsChangeTheSettingsThatClosingSaves() throws IOException {
        // One cycle turns multiplayer off, which locks the port, game mode and commands; a second
        // cycle returns to LAN and unlocks them.
        cycle("Always Multiplayer");
        EditBox port = widget(EditBox.class, "Port Number");
        assertFalse(port.isEditable());
        assertFalse(widget(CycleButton.class, "Game Mode").active || widget(CycleButton.class, "Allow Commands").active);
        cycle("Always Multiplayer");
        assertTrue(port.isEditable() && widget(CycleButton.class, "Game Mode").active && widget(CycleButton.class, "Allow Commands").active);
        // One cycle each: access goes from FRIENDS to WHITELIST, and the saved file shows SURVIVAL
        // with commands on.
        cycle("Access");
        cycle("Game Mode");
        cycle("Allow Commands");
        // An empty port box means no port.
        port.setValue("");
        assertNull(Config.get().port);
        // 25570 is accepted, while 80 and 65536 are both shown red.
        port.setValue("25570");
        assertNotEquals(RED, port.getTextColor());
        port.setValue("80");
        assertEquals(RED, port.getTextColor());
        port.setValue("65536");
        assertEquals(RED, port.getTextColor());
        // Written while the screen is open; the server must see the entry once the screen closes,
        // as the last assertion checks.
        write("whitelist.json", "[{\"uuid\": \"" + ALICE.id() + "\", \"name\": \"Alice\"}]");

        MINECRAFT.screen.onClose();
        JsonObject saved = read(CONFIG).getAsJsonObject();
        assertEquals("LAN", saved.get("multiplayer").getAsString());
        assertEquals("WHITELIST", saved.get("access").getAsString());
        assertEquals("SURVIVAL", saved.get("gamemode").getAsString());
        assertTrue(saved.get("commands").getAsBoolean());
        // Still 25570: the red values typed after it were not kept.
        assertEquals(25570, saved.get("port").getAsInt());
        assertTrue(server.getPlayerList().getWhiteList().isWhiteListed(ALICE));
    }

    @Test
    void theOnlineOptionsScreenOpensTheConfigScreen() {
        OnlineOptionsScreen online = new OnlineOptionsScreen(null, MINECRAFT.options);
        MINECRAFT.setScreen(online);
        press("Always Multiplayer Config...");
        assertInstanceOf(ConfigScreen.class, MINECRAFT.screen);
        MINECRAFT.screen.onClose();
        // Closing returns to the online options screen it was opened from.
        assertSame(online, MINECRAFT.screen);
    }

    @Test
    void aPlayerIsAddedByLookupThenEditedThenDeleted() throws IOException {
        // The user cache holds Alice, so the lookup of lower-case "alice" fills in her id and
        // saves her stored name "Alice".
        write("usercache.json", "[{\"name\": \"Alice\", \"uuid\": \"" + ALICE.id() + "\"}]");
        press("White-list Players");
        press("New White-list Player");
        lookUp("alice");
        assertEquals(ALICE.id().toString(), widget(EditBox.class, "Player UUID").getValue());
        MINECRAFT.screen.onClose();
        assertEquals(List.of("Alice"), values("whitelist.json", "name"));
        // Back on the config screen, the whitelist button label now carries the entry count.
        MINECRAFT.screen.onClose();
        press("White-list Players (1)...");

        press("Edit Entry");
        assertEquals("Alice", widget(EditBox.class, "Player Name").getValue());
        // Renaming keeps the single entry and saves the new name on close.
        widget(EditBox.class, "Player Name").setValue("Alicia");
        MINECRAFT.screen.onClose();
        assertEquals(List.of("Alicia"), values("whitelist.json", "name"));

        press("Delete Entry");
        // Cancelling the confirmation keeps the entry.
        press("Cancel");
        assertEquals(List.of("Alicia"), values("whitelist.json", "name"));
        press("Delete Entry");
        press("Delete");
        assertEquals(List.of(), values("whitelist.json", "name"));
        MINECRAFT.screen.onClose();
        // With the list empty, the label loses its count; widget() throws if no such button
        // exists.
        widget(Button.class, "White-list Players...");
    }

    @Test
    void editingAnEntryKeepsWhatTheScreenDoesNotShow() throws IOException {
        String alice = "[{\"uuid\": \"" + ALICE.id() + "\", \"name\": \"Alice\", ";
        String ban = "\"created\": \"2026-01-02 03:04:05 +0000\", \"source\": \"Owner\", \"expires\": \"2027-01-02 03:04:05 +0000\", \"reason\": \"Griefing\"}]";
        // Each file holds fields that the editor does not show: creation, source, expiry and
        // reason for bans, and level and limit bypass for operators.
        Map<String, String> files = Map.of("banned-players.json", alice + ban, "banned-ips.json", "[{\"ip\": \"10.0.0.7\", " + ban,
                "ops.json", alice + "\"level\": 4, \"bypassesPlayerLimit\": true}]");
        for (Map.Entry<String, String> file : files.entrySet()) {
            write(file.getKey(), file.getValue());
        }
        // Reopened once the files exist.
        MINECRAFT.setScreen(openConfigScreen(null));
        for (String list : List.of("Banned Players", "Operators", "Banned IP Addresses")) {
            press(list);
            press("Edit Entry");
            // The first close saves the entry and returns to the list, and the second returns to
            // the config screen for the next list.
            MINECRAFT.screen.onClose();
            MINECRAFT.screen.onClose();
        }
        for (Map.Entry<String, String> file : files.entrySet()) {
            // Compared as parsed JSON, so key order and spacing don't matter, but every field must
            // come back unchanged.
            assertEquals(JsonParser.parseString(file.getValue()), read(file.getKey()), file.getKey());
        }
    }

    @Test
    void aWrongUuidOrAnUnknownNameTurnsRedAndAddsNothing() throws IOException {
        // An empty user cache, so no name can be looked up.
        write("usercache.json", "[]");
        press("Banned Players");
        press("New Banned Player");
        EditBox uuid = widget(EditBox.class, "Player UUID");
        uuid.setValue("not-a-uuid");
        assertEquals(RED, uuid.getTextColor());
        // The failed lookup marks the name red and leaves the typed UUID as it was.
        lookUp("Nobody");
        assertEquals(RED, widget(EditBox.class, "Player Name").getTextColor());
        assertEquals("not-a-uuid", uuid.getValue());
        MINECRAFT.screen.onClose();
        // Closing with invalid fields writes nothing, not even an empty list file.
        assertFalse(Files.exists(Path.of("banned-players.json")));
    }

    @Test
    void operatorsAreGamemastersUnlessChosenAndIpBansNeedAnAddress() throws IOException {
        press("Operators");
        press("New Operator");
        widget(EditBox.class, "Player Name").setValue("Alice");
        widget(EditBox.class, "Player UUID").setValue(ALICE.id().toString());
        MINECRAFT.screen.onClose();
        press("New Operator");
        widget(EditBox.class, "Player Name").setValue("Bob");
        widget(EditBox.class, "Player UUID").setValue(NameAndId.createOffline("Bob").id().toString());
        cycle("Permissions Level");
        MINECRAFT.screen.onClose();
        // Alice got the default level 2, and one cycle raised Bob to 3.
        assertEquals(List.of("2", "3"), values("ops.json", "level"));
        MINECRAFT.screen.onClose();

        press("Banned IP Addresses");
        press("New Banned IP Address");
        // An IP ban entry closed without an address adds nothing and creates no file.
        MINECRAFT.screen.onClose();
        assertFalse(Files.exists(Path.of("banned-ips.json")));
        press("New Banned IP Address");
        widget(EditBox.class, "IP Address").setValue("10.0.0.7");
        MINECRAFT.screen.onClose();
        assertEquals(List.of("10.0.0.7"), values("banned-ips.json", "ip"));
    }
}
