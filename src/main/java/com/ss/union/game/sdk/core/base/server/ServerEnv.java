package com.ss.union.game.sdk.core.base.server;

import com.ss.union.game.sdk.common.utils.ContextHolder;

/**
 * The SDK's server, from the game's meta-data.
 */
public class ServerEnv {

    public static String getEnvName() {
        // Re-read on each call; "online" when the key is missing or not a string.
        return ContextHolder.getMetaData().getString("lg_sdk_server_env", "online");
    }

    /**
     * Null when the game names no server.
     */
    public static String getServerUrl() {
        return ContextHolder.getMetaData().getString("lg_sdk_server_url");
    }
}
