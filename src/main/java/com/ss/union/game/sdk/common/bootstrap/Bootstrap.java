package com.ss.union.game.sdk.common.bootstrap;

import android.content.Context;

/**
 * A module of the game's, registered in
 * META-INF/services/com.ss.union.game.sdk.common.bootstrap.Bootstrap and loaded at SDK init.
 */
public interface Bootstrap {

    /**
     * Gets the context passed to BootstrapLoader.load, on that caller's thread.
     */
    void onLoad(Context context);
}
