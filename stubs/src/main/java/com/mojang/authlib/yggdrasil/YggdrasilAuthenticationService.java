package com.mojang.authlib.yggdrasil;

import com.mojang.authlib.GameProfileRepository;

import java.net.Proxy;

// Stand-in for authlib's YggdrasilAuthenticationService: its profile repository reads usercache.json.
public class YggdrasilAuthenticationService {
    /**
     * The proxy is ignored; authlib sends its requests through it.
     */
    public YggdrasilAuthenticationService(Proxy proxy) {
    }

    public GameProfileRepository createProfileRepository() {
        return new YggdrasilGameProfileRepository();
    }
}
