package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's EditBox: a text field; a new value is reported to its responder.
public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder;
    private int textColor = 0xFFE0E0E0;
    private boolean editable = true;
    private Component hint;

    public EditBox(Font font, int width, int height, Component message) {
        super(width, height, message);
    }

    public String getValue() {
        return value;
    }

    /**
     * Stores the text whole; the game's box first checks its filter and cuts the text to its
     * maximum length.
     */
    public void setValue(String value) {
        this.value = value;
        if (responder != null) {
            responder.accept(value);
        }
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }
}
