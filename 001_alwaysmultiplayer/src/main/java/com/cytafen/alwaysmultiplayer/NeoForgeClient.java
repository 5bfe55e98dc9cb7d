/*
 * Client-only NeoForge entry point. It registers the config screen factory, the key category and
 * mappings, and hands client login and tick events to CommonClient.
 */
package com.cytafen.alwaysmultiplayer;

import com.cytafen.alwaysmultiplayer.config.menu.ConfigScreen;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = Common.MOD_ID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = Common.MOD_ID, value = Dist.CLIENT)
public class NeoForgeClient {

    public NeoForgeClient(IEventBus eventBus, ModContainer container) {
        // The factory ignores the Minecraft argument and passes the parent screen on as the screen
        // to return to.
        container.registerExtensionPoint(IConfigScreenFactory.class, (mc, parent) -> new ConfigScreen(parent));
    }

    @SubscribeEvent
    private static void registerBindings(RegisterKeyMappingsEvent event) {
        // The category is registered even when get returns no mappings, which happens outside a
        // development environment.
        event.registerCategory(ModKeybinds.CATEGORY);
        List<KeyMapping> keybinds = ModKeybinds.get();
        for (KeyMapping keybind : keybinds) {
            event.register(keybind);
        }
    }

    @SubscribeEvent
    private static void onClientLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // Each client login tries to publish the world per the config. CommonClient returns early
        // when no integrated server is running.
        CommonClient.onClientConnect(Minecraft.getInstance());
    }

    @SubscribeEvent
    private static void onClientTick(ClientTickEvent.Post event) {
        // Uses the end-of-tick event so that key presses recorded during the tick are consumed in
        // the same tick.
        CommonClient.onClientTick(Minecraft.getInstance());
    }
}
