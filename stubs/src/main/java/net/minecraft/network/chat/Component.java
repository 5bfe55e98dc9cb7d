package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

// Stand-in for Minecraft's Component and MutableComponent: literal text or a translation key with its
// arguments, then appended parts, with style and colour. getString() gives the literal text, or the key
// followed by its arguments; nothing is translated.
public class Component {
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> style = new ArrayList<>();
    private TextColor color;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public static Component empty() {
        return literal("");
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component append(String sibling) {
        return append(literal(sibling));
    }

    public Component withStyle(ChatFormatting... formats) {
        style.addAll(List.of(formats));
        return this;
    }

    public Component withColor(TextColor color) {
        this.color = color;
        return this;
    }

    public String getString() {
        StringBuilder string = new StringBuilder(text);
        for (Object arg : args) {
            string.append(' ').append(arg instanceof Component component ? component.getString() : arg);
        }
        for (Component sibling : siblings) {
            string.append(sibling.getString());
        }
        return string.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
