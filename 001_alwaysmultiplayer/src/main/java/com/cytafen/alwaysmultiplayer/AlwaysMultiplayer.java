/*
 * Holds the mod's identifiers and shared logger; init loads the config first, then logs that the
 * mod has started.
 */
package com.cytafen.alwaysmultiplayer;

import com.cytafen.alwaysmultiplayer.config.Config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlwaysMultiplayer {
	public static final String MOD_ID = "alwaysmultiplayer";
	public static final String MOD_NAME = "Always Multiplayer";
	public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

	public static void init() {
		Config.load();

		LOG.info("Always Multiplayer Initialized!");
	}
}
