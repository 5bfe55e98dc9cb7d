package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's CycleButton: a press steps to the next value, in order, and reports it.
public class CycleButton<T> extends AbstractWidget {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> valueStringifier;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(Component name, List<T> values, T value, Function<T, Component> valueStringifier, OnValueChange<T> onValueChange) {
        super(150, 20, name);
        this.name = name;
        this.values = values;
        this.valueStringifier = valueStringifier;
        this.onValueChange = onValueChange;
        setValue(value);
    }

    public static <T> Builder<T> builder(Function<T, Component> valueStringifier, Supplier<T> initialValue) {
        return new Builder<>(valueStringifier, initialValue);
    }

    /**
     * Always steps forward and keeps the tooltip chosen at creation; the game's button steps back
     * with Shift held and refreshes the tooltip.
     */
    public void onPress() {
        setValue(values.get((values.indexOf(value) + 1) % values.size()));
        onValueChange.onValueChange(this, value);
    }

    public T getValue() {
        return value;
    }

    private void setValue(T value) {
        this.value = value;
        setMessage(Component.empty().append(name).append(": ").append(valueStringifier.apply(value)));
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueStringifier;
        private final Supplier<T> initialValue;
        private List<T> values = List.of();
        private OptionInstance.TooltipSupplier<T> tooltip = value -> null;

        private Builder(Function<T, Component> valueStringifier, Supplier<T> initialValue) {
            this.valueStringifier = valueStringifier;
            this.initialValue = initialValue;
        }

        public Builder<T> withTooltip(OptionInstance.TooltipSupplier<T> tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        @SafeVarargs
        public final Builder<T> withValues(T... values) {
            this.values = List.of(values);
            return this;
        }

        public CycleButton<T> create(Component name, OnValueChange<T> onValueChange) {
            CycleButton<T> button = new CycleButton<>(name, values, initialValue.get(), valueStringifier, onValueChange);
            button.setTooltip(tooltip.apply(button.getValue()));
            return button;
        }
    }
}
