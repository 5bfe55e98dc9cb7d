package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;

// Stand-in for Minecraft's in-game GUI: the HUD and its chat.
public class Gui {
    public final Hud hud = new Hud();

    public static class Hud {
        private final ChatComponent chat = new ChatComponent();

        public ChatComponent getChat() {
            return chat;
        }
    }
}
