/*
 * Opens the config screen as Mod Menu would: the first "modmenu" entrypoint's factory builds it
 * with the mod list as parent.
 */
package com.cytafen.alwaysmultiplayer.config.menu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;

class FabricConfigScreenTest extends ConfigScreenScenarios {

    @Override
    protected Screen openConfigScreen(Screen modList) {
        return FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst().getModConfigScreenFactory().create(modList);
    }
}
