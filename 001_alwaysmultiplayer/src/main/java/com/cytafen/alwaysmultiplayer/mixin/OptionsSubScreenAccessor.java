/*
 * Exposes the list field of OptionsSubScreen as a getter, so mixins such as the online options one
 * can add entries to it.
 */
package com.cytafen.alwaysmultiplayer.mixin;

import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(OptionsSubScreen.class)
public interface OptionsSubScreenAccessor {
	@Accessor("list")
	OptionsList alwaysmultiplayer$getList();
}
