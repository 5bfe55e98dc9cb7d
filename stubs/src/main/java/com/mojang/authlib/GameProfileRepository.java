package com.mojang.authlib;

import java.util.Optional;

// Stand-in for authlib's GameProfileRepository: finds a player's profile by name.
public interface GameProfileRepository {
    Optional<GameProfile> findProfileByName(String name);
}
