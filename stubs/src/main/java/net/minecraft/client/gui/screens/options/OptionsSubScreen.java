package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's OptionsSubScreen: a list of options made by addOptions(); closing goes back.
public abstract class OptionsSubScreen extends Screen {
    protected final Screen lastScreen;
    protected final Options options;
    protected OptionsList list;

    public OptionsSubScreen(Screen lastScreen, Options options, Component title) {
        super(title);
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void init() {
        // Adds only the list; the game also adds a title header and Done button.
        list = addRenderableWidget(new OptionsList());
        addOptions();
    }

    protected abstract void addOptions();

    @Override
    public void onClose() {
        minecraft.setScreen(lastScreen);
    }
}
