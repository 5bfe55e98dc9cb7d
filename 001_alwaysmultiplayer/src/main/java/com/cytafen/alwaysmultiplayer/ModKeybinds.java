/*
 * Defines the mod's key-mapping category and a key that opens the config screen, with get listing
 * the mappings to register.
 */
package com.cytafen.alwaysmultiplayer;

import com.mojang.blaze3d.platform.InputConstants;
import com.cytafen.alwaysmultiplayer.platform.Services;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

public class ModKeybinds {

    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(Common.MOD_ID, "general"));

    /**
     * Starts unbound (InputConstants.UNKNOWN), so the player must assign a key before it does
     * anything.
     */
    public static KeyMapping OPEN_CONFIG_KEY = new KeyMapping(
            "key." + Common.MOD_ID + ".openconfig",
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            CATEGORY
    );

    /**
     * Outside a development environment this returns an empty list, so the key is never registered
     * there.
     */
    public static List<KeyMapping> get() {
        if (Services.PLATFORM.isDevelopmentEnvironment()) {
            return List.of(OPEN_CONFIG_KEY);
        }
        return List.of();
    }
}
