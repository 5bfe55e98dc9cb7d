package net.minecraft.client;

import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's OptionInstance: its tooltip suppliers.
public final class OptionInstance {
    public static <T> TooltipSupplier<T> cachedConstantTooltip(Component message) {
        Tooltip tooltip = Tooltip.create(message);
        return value -> tooltip;
    }

    public interface TooltipSupplier<T> {
        Tooltip apply(T value);
    }
}
