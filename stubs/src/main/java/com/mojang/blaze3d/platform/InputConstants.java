package com.mojang.blaze3d.platform;

// Stand-in for Minecraft's InputConstants: key types and the unbound key.
public final class InputConstants {
    public static final Key UNKNOWN = new Key(Type.KEYSYM, -1);

    public enum Type {
        KEYSYM, MOUSE
    }

    public record Key(Type type, int value) {
        public int getValue() {
            return value;
        }
    }
}
