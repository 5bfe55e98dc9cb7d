package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's Button: a press runs its action.
public class Button extends AbstractWidget {
    private final OnPress onPress;

    protected Button(Component message, OnPress onPress) {
        super(150, 20, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Button button;

        private Builder(Component message, OnPress onPress) {
            this.button = new Button(message, onPress);
        }

        public Builder tooltip(Tooltip tooltip) {
            button.setTooltip(tooltip);
            return this;
        }

        public Button build() {
            return button;
        }
    }
}
