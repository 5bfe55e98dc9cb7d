/*
 * Runs the shared config screen scenarios on NeoForge after loading the mods once. The screen is
 * opened through the config screen factory that the mod registers as an extension on its
 * container. A further test steps the force game mode button.
 */
package com.cytafen.alwaysmultiplayer.config.menu;

import static com.cytafen.alwaysmultiplayer.GameDriver.cycle;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cytafen.alwaysmultiplayer.Common;
import com.cytafen.alwaysmultiplayer.config.Config;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NeoForgeConfigScreenTest extends ConfigScreenScenarios {

    @BeforeAll
    static void startNeoForge() throws Exception {
        ModLoader.gatherAndInitializeMods();
    }

    @Override
    protected Screen openConfigScreen(Screen modList) {
        ModContainer container = ModList.get().getModContainerById(Common.MOD_ID).orElseThrow();
        // orElseThrow makes a missing container or factory fail the test at once.
        return container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, modList);
    }

    @Test
    void forceGameModeStepsThroughAutoOnAndOff() {
        // Starting from the default, three presses give true, false and then null, so the cycle is
        // back where it began.
        cycle("Force Game Mode");
        assertEquals(true, Config.get().forceGamemode);
        cycle("Force Game Mode");
        assertEquals(false, Config.get().forceGamemode);
        cycle("Force Game Mode");
        assertNull(Config.get().forceGamemode);
    }
}
