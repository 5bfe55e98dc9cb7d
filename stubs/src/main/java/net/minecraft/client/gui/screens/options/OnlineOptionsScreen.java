package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's Online Options screen; its own options are not rebuilt.
public class OnlineOptionsScreen extends OptionsSubScreen {
    public OnlineOptionsScreen(Screen lastScreen, Options options) {
        super(lastScreen, options, Component.translatable("options.online.title"));
    }

    /**
     * Adds no options, unlike Minecraft's screen.
     */
    @Override
    protected void addOptions() {
    }
}
