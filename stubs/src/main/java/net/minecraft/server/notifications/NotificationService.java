package net.minecraft.server.notifications;

// Stand-in for Minecraft's NotificationService: the stand-in lists send it nothing.
public interface NotificationService {
}
