/*
 * Answers the shared code's platform questions from NeoForge's loader state: the mod list for
 * installed mods, FMLLoader's production flag for development mode, and its distribution for the
 * client side.
 */
package com.cytafen.alwaysmultiplayer.platform;

import com.cytafen.alwaysmultiplayer.platform.services.IPlatformHelper;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;

public class NeoForgePlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {
        return "NeoForge";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return !FMLLoader.isProduction();
    }

    @Override
    public boolean isClientSide() {
        return FMLLoader.getDist() == Dist.CLIENT;
    }
}
