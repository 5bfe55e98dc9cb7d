package com.mojang.brigadier;

import java.util.LinkedHashSet;
import java.util.Set;

// Stand-in for Brigadier's CommandDispatcher: keeps the names of the root commands registered on it.
public class CommandDispatcher<S> {
    private final Set<String> rootNames = new LinkedHashSet<>();

    /**
     * This takes only a name; Brigadier registers a LiteralArgumentBuilder.
     */
    public void register(String literal) {
        rootNames.add(literal);
    }

    public Set<String> getRootNames() {
        return rootNames;
    }
}
