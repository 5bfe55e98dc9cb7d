package com.cytafen.alwaysmultiplayer.platform.services;

public interface IPlatformHelper {

    /**
     * Gets the name of the current platform
     *
     * @return The name of the current platform.
     */
    String getPlatformName();

    /**
     * Checks if a mod with the given id is loaded.
     *
     * @param modId The mod to check if it is loaded.
     * @return True if the mod is loaded, false otherwise.
     */
    boolean isModLoaded(String modId);

    /**
     * Check if the game is currently in a development environment.
     *
     * @return True if in a development environment, false otherwise.
     */
    boolean isDevelopmentEnvironment();
    
    /**
     * Check if game is currently running on client.
     * 
	 * @return True if on client side, false otherwise.
     * */
    boolean isClientSide();
    /**
     * Check if game is currently running on dedicated server.
	 * @return True if on dedicated server, false otherwise.
     * */
	default boolean isServerSide() {
		// Every non-client environment counts as server side, so the two checks never agree.
		return ! this.isClientSide();
	}
	
	

    /**
     * Gets the name of the environment type as a string.
     *
     * @return The name of the environment type.
     */
    default String getEnvironmentName() {
        // Any environment other than development is reported as production.
        return isDevelopmentEnvironment() ? "development" : "production";
    }
}
