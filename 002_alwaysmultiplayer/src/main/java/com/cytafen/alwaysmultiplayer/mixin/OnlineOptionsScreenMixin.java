/*
 * Adds an "Always Multiplayer" section to the online options screen, holding a header and a button
 * that opens the config screen. It runs after the screen's own options are built. The options list
 * is reached through the accessor interface, and the screen itself is handed to the config screen.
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
    
    /**
     * TAIL runs after the screen's own options are added, so the new header and button appear
     * below them.
     */
    @Inject(method = "addOptions", at = @At("TAIL"))
    private void alwaysmultiplayer$addCustomButton(CallbackInfo ci) {
        // The cast goes through Object because this mixin class is not an OnlineOptionsScreen at
        // compile time. At runtime, this is the screen.
        OnlineOptionsScreen parent = (OnlineOptionsScreen)(Object)this;
        OptionsList optionsList = ((OptionsSubScreenAccessor) this).alwaysmultiplayer$getList();

        optionsList.addHeader(Component.literal("Always Multiplayer"));

        // Add the button that opens the config screen
        Button alwaysMultiplayerConfigButton = Button.builder(
                Component.literal("Always Multiplayer Config..."),
                btn -> Minecraft.getInstance().setScreenAndShow(new ConfigScreen(parent))
        ).build();
        optionsList.addSmall(alwaysMultiplayerConfigButton, null);

    }
}
