/*
 * Answers the shared platform questions for the Fabric loader. The platform name is a fixed
 * string. Whether a mod id is present, whether the game runs in development and whether it runs as
 * a client are each asked of the FabricLoader singleton.
 */
package com.cytafen.alwaysmultiplayer.platform;

import com.cytafen.alwaysmultiplayer.platform.services.IPlatformHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

public class FabricPlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    @Override
    public boolean isClientSide() {
        return FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT;
    }
}
