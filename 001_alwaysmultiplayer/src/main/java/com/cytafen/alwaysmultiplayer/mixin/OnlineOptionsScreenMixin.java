/*
 * Adds an "Always Multiplayer" header and a config button to the online options list once the
 * vanilla options have been added, since the injection runs at the tail of addOptions. The list is
 * reached through OptionsSubScreenAccessor, and pressing the button opens ConfigScreen with this
 * options screen as its parent.
 */
package com.cytafen.alwaysmultiplayer.mixin;

import com.cytafen.alwaysmultiplayer.config.menu.ConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.options.OnlineOptionsScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(OnlineOptionsScreen.class)
public class OnlineOptionsScreenMixin {
	
	@Inject(method = "addOptions", at = @At("TAIL"))
	private void alwaysmultiplayer$addCustomButton(CallbackInfo ci) {
		// The cast through Object is needed because the mixin class is not statically an
		// OnlineOptionsScreen, and the lambda below captures the result as ConfigScreen's parent.
		OnlineOptionsScreen self = (OnlineOptionsScreen)(Object)this;
		
		OptionsList list = ((OptionsSubScreenAccessor)this).alwaysmultiplayer$getList();
		
		list.addHeader(Component.literal("Always Multiplayer"));
		
		Button alwaysMultiplayerConfigButton = Button.builder(
				Component.literal("Always Multiplayer Config..."),
				
				// callback: when pressed
                (btn) -> Minecraft.getInstance().setScreenAndShow(
                		new ConfigScreen(self)
                		)
        ).build();
		alwaysMultiplayerConfigButton.setWidth(310);
		
		// The null second slot leaves this button alone in its row, so the 310 width set above is
		// not shared with a neighbour.
		list.addSmall(
				alwaysMultiplayerConfigButton,
				null
		);
		
	}
	
}
