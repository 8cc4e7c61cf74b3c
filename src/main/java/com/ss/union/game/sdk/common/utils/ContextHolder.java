package com.ss.union.game.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Holds the application context that SdkInitializer hands in, and reads the game's manifest
 * meta-data, where the SDK's settings come from, for the config classes.
 */
public class ContextHolder {

    /**
     * Volatile so a context set on the init thread is seen by threads that read it later.
     */
    private static volatile Context context;

    public static void init(Context context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * An empty Bundle when the game declares no meta-data, or before init.
     */
    public static Bundle getMetaData() {
        try {
            // Before init the null context throws here, and the catch turns that into an empty
            // Bundle.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData;
            }
        } catch (Throwable ignore) {
        }
        return new Bundle();
    }
}
