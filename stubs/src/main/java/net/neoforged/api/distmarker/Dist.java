package net.neoforged.api.distmarker;

// Stand-in for NeoForge's Dist.
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
