package net.minecraft.server.players;

import com.google.gson.JsonObject;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.minecraft.server.notifications.NotificationService;

// Stand-in for Minecraft's IP ban list (banned-ips.json), keyed by address.
public class IpBanList extends StoredUserList<String, IpBanListEntry> {
    public IpBanList(File file, NotificationService notificationService) {
        super(file, notificationService);
    }

    public boolean isBanned(SocketAddress address) {
        // Non-InetSocketAddress addresses throw here; the game parses the address's text.
        return contains(((InetSocketAddress) address).getAddress().getHostAddress());
    }

    @Override
    protected String getKeyForUser(String user) {
        return user;
    }

    @Override
    protected IpBanListEntry createEntry(JsonObject json) {
        return new IpBanListEntry(json);
    }
}
