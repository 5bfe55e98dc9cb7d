package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's narrator: keeps and prints what it is given to say.
public class GameNarrator {
    public final List<Component> messages = new ArrayList<>();

    public void saySystemQueued(Component message) {
        messages.add(message);
        System.out.println("[Narrator] " + message.getString());
    }
}
