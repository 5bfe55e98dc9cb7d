package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

// Stand-in for Minecraft's KeyMapping: counts the presses of its key until they are consumed.
public class KeyMapping {
    private int clickCount;

    /**
     * Ignores its arguments, which Minecraft's KeyMapping keeps.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
    }

    // A press of the key.
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
