package com.mojang.authlib.services;

import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.yggdrasil.YggdrasilGameProfileRepository;

import java.net.Proxy;

// Stand-in for authlib's MinecraftServicesDiscoveryService: its profile repository reads usercache.json.
public class MinecraftServicesDiscoveryService {
    public static MinecraftServicesDiscoveryService create(Proxy proxy) {
        return new MinecraftServicesDiscoveryService();
    }

    public GameProfileRepository createProfileRepository() {
        return new YggdrasilGameProfileRepository();
    }
}
