package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's AbstractWidget: message, size, tooltip and whether it is active.
public abstract class AbstractWidget {
    public boolean active = true;
    private int width;
    private final int height;
    private Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int width, int height, Component message) {
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }
}
