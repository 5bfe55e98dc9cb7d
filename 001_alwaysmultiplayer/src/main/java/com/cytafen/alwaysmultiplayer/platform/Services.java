package com.cytafen.alwaysmultiplayer.platform;

import com.cytafen.alwaysmultiplayer.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

public class Services {

    /**
     * Loaded once, when Services is first used. With no provider listed, that first use throws.
     */
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    // Loads the implementation of a service that the running loader's part lists in META-INF/services
    public static <T> T load(Class<T> clazz) {
        // With several providers, the first one found wins.
        return ServiceLoader.load(clazz)
                .findFirst()
                .orElseThrow(() -> new NullPointerException("Failed to load service for " + clazz.getName()));
    }
}
