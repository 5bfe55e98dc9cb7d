package com.terraformersmc.modmenu.api;

// Stand-in for Mod Menu's ModMenuApi: the "modmenu" entrypoint that gives a mod's config screen.
public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
