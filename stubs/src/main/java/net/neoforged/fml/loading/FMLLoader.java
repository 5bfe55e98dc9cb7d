package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

// Stand-in for NeoForge's FMLLoader: the game is a client, in production unless the system property
// neoforge.development is true.
public final class FMLLoader {
    public static Dist getDist() {
        // Always CLIENT, where NeoForge gives the side running.
        return Dist.CLIENT;
    }

    public static boolean isProduction() {
        return !Boolean.getBoolean("neoforge.development");
    }
}
