/*
 * Logs a warning, only when the debug option is on, if called from any thread but the main one. It
 * changes nothing else.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check;

import android.os.Looper;

import com.ss.union.game.sdk.common.utils.log.Logger;
import com.ss.union.game.sdk.core.base.config.SdkEnvConfig;

public class BehaviourChecker {

    private static final String TAG = "BehaviourChecker";

    public static void start() {
        // SdkEnvConfig.init must run first, or isDebug is false and the check is skipped.
        if (SdkEnvConfig.Options.isDebug() && Looper.myLooper() != Looper.getMainLooper()) {
            Logger.log(TAG, "warning: SdkInitializer.init belongs in Application.onCreate, on the main thread");
        }
    }
}
