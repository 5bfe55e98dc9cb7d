package net.fabricmc.api;

// Stand-in for Fabric Loader's EnvType.
public enum EnvType {
    CLIENT, SERVER
}
