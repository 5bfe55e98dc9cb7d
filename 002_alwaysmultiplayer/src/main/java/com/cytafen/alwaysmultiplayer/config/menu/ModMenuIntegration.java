/*
 * This gives Mod Menu a factory that opens ConfigScreen with Mod Menu's screen as its parent.
 */
package com.cytafen.alwaysmultiplayer.config.menu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return (parent) -> new ConfigScreen(parent);
    }
}
