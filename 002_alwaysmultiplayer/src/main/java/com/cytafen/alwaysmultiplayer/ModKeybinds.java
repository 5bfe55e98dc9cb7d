package com.cytafen.alwaysmultiplayer;

import com.mojang.blaze3d.platform.InputConstants;
import com.cytafen.alwaysmultiplayer.platform.Services;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public class ModKeybinds {
    /**
     * Registered when the class loads, before any key mapping is built.
     */
    public final static KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("alwaysmultiplayer", "general"));

    /**
     * Always constructed, but only registered through get() in the development environment.
     */
    public static KeyMapping OPEN_CONFIG_KEY = new KeyMapping(
            "key.alwaysmultiplayer.openconfig", // The translation key of the keybinding's name
            InputConstants.Type.KEYSYM, // The type of the keybinding, KEYSYM for keyboard, MOUSE for mouse.
            InputConstants.UNKNOWN.getValue(), // The keycode of the key (unbound by default)
            ModKeybinds.CATEGORY // The category used to group it in the Controls menu
    );

    /**
     * Returns an immutable list. It is empty outside development, so nothing appears in the
     * Controls menu.
     */
    public static List<KeyMapping> get(){
        if(Services.PLATFORM.isDevelopmentEnvironment()){
            return List.of(OPEN_CONFIG_KEY);
        }
        return List.of();
    }
}
