/*
 * Test helpers that reset and seed the JSON files the game and the mod keep in the working
 * directory, rewrite and reload the config, and find and press widgets on whatever screen the
 * shared Minecraft instance shows. Widgets are matched by class and by a substring of their label,
 * searching the screen's children and the entries of any options list on it. A lookup that finds
 * nothing throws an AssertionError naming the screen's title.
 */
package com.cytafen.alwaysmultiplayer;

import com.cytafen.alwaysmultiplayer.config.Config;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.OptionsList;

// Plays the stand-in game as a player would: the files of the game directory, and the widgets of the screen shown.
public final class GameDriver {
    public static final Minecraft MINECRAFT = Minecraft.getInstance();
    /**
     * configure() writes here and then calls Config.load(), so this must be the file Config reads.
     */
    public static final String CONFIG = "config/alwaysmultiplayer.json";
    /**
     * Compared with EditBox text colours to tell that a field's input was rejected.
     */
    public static final int RED = 0xFFDF5050;

    public static void clean() throws IOException {
        // Removes the config and every list file, the user cache included, so no test sees what
        // another wrote; files that are already gone are skipped.
        for (String file : List.of(CONFIG, "whitelist.json", "banned-players.json", "banned-ips.json", "ops.json", "usercache.json")) {
            Files.deleteIfExists(Path.of(file));
        }
    }

    public static void write(String file, String content) throws IOException {
        // toAbsolutePath is needed because a bare name such as "whitelist.json" has no parent, and
        // getParent() would return null.
        Files.createDirectories(Path.of(file).toAbsolutePath().getParent());
        Files.writeString(Path.of(file), content);
    }

    public static JsonElement read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(Path.of(file)));
    }

    // The values under the key in each entry of a list file
    public static List<String> values(String file, String key) throws IOException {
        List<String> values = new ArrayList<>();
        read(file).getAsJsonArray().forEach(entry -> values.add(entry.getAsJsonObject().get(key).getAsString()));
        return values;
    }

    public static void configure(String json) throws IOException {
        write(CONFIG, json);
        Config.load();
    }

    public static <T extends AbstractWidget> T widget(Class<T> type, String message) {
        // A copy, so the options list entries can be appended without changing the screen's own
        // children.
        List<AbstractWidget> widgets = new ArrayList<>(MINECRAFT.screen.children());
        MINECRAFT.screen.children().forEach(widget -> {
            if (widget instanceof OptionsList list) {
                widgets.addAll(list.children());
            }
        });
        // findFirst means that when several labels contain the text, the screen's own widgets win
        // over list entries, in the screen's order.
        return widgets.stream().filter(type::isInstance).map(type::cast)
                .filter(widget -> widget.getMessage().getString().contains(message)).findFirst()
                .orElseThrow(() -> new AssertionError("No " + type.getSimpleName() + " '" + message + "' on " + MINECRAFT.screen.getTitle().getString()));
    }

    public static void press(String message) {
        widget(Button.class, message).onPress();
    }

    public static void cycle(String message) {
        widget(CycleButton.class, message).onPress();
    }

    public static String lastChatMessage() {
        return MINECRAFT.gui.hud.getChat().messages.getLast().getString();
    }
}
