package com.cytafen.alwaysmultiplayer.config.menu;

import net.minecraft.server.notifications.NotificationService;

// Player lists edited outside a running server have nobody to notify
public class MockNotificationService implements NotificationService {
}
