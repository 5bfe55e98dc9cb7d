package net.minecraft.server.permissions;

// Stand-in for Minecraft's LevelBasedPermissionSet: the permissions of one permission level.
public enum LevelBasedPermissionSet {
    ALL, MODERATOR, GAMEMASTER, ADMIN, OWNER;

    public PermissionLevel level() {
        return PermissionLevel.byId(ordinal());
    }

    public static LevelBasedPermissionSet forLevel(PermissionLevel level) {
        return values()[level.id()];
    }
}
