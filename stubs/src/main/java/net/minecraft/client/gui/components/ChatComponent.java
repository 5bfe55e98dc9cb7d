package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's chat: keeps and prints its messages.
public class ChatComponent {
    public final List<Component> messages = new ArrayList<>();

    public void addClientSystemMessage(Component message) {
        messages.add(message);
        System.out.println("[Chat] " + message.getString());
    }
}
