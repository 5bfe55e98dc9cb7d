package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's Screen: its title and widgets, made when the screen is shown. Nothing is drawn.
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public List<AbstractWidget> children() {
        return children;
    }

    /**
     * Takes no width or height, unlike Minecraft's Screen.init.
     */
    public final void init(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        children.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public void removed() {
    }
}
