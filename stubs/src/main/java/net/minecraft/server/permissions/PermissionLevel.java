package net.minecraft.server.permissions;

// Stand-in for Minecraft's permission levels 0 to 4.
public enum PermissionLevel {
    ALL, MODERATOR, GAMEMASTER, ADMIN, OWNER;

    public int id() {
        return ordinal();
    }

    public static PermissionLevel byId(int id) {
        return values()[id];
    }
}
