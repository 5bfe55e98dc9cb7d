package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

// Stand-in for NeoForge's IConfigScreenFactory: the extension point that gives a mod's config screen.
public interface IConfigScreenFactory {
    Screen createScreen(ModContainer container, Screen modListScreen);
}
