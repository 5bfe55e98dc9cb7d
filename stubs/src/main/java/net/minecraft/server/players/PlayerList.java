package net.minecraft.server.players;

import java.io.File;

import net.minecraft.server.notifications.NotificationService;

// Stand-in for Minecraft's PlayerList: the server's ban, IP ban, whitelist and operator lists, on their files in
// the game directory, and whether every player may use commands.
public class PlayerList {
    private static final NotificationService NOTIFICATIONS = new NotificationService() {
    };
    private final UserBanList bans = new UserBanList(new File("banned-players.json"), NOTIFICATIONS);
    private final IpBanList ipBans = new IpBanList(new File("banned-ips.json"), NOTIFICATIONS);
    private final UserWhiteList whitelist = new UserWhiteList(new File("whitelist.json"), NOTIFICATIONS);
    private final ServerOpList ops = new ServerOpList(new File("ops.json"), NOTIFICATIONS);
    private boolean allowCommandsForAllPlayers;

    public UserBanList getBans() {
        return bans;
    }

    public IpBanList getIpBans() {
        return ipBans;
    }

    public UserWhiteList getWhiteList() {
        return whitelist;
    }

    public ServerOpList getOps() {
        return ops;
    }

    public boolean isAllowCommandsForAllPlayers() {
        return allowCommandsForAllPlayers;
    }

    public void setAllowCommandsForAllPlayers(boolean allowCommandsForAllPlayers) {
        this.allowCommandsForAllPlayers = allowCommandsForAllPlayers;
    }
}
