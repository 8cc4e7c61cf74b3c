/*
 * Writes info lines to logcat, each prefixed with versionTag, but only while logging is switched
 * on, which it is not until setEnabled(true).
 */
package com.ss.union.game.sdk.common.utils.log;

import android.util.Log;

public class Logger {

    /**
     * The SDK's version, put in every line.
     */
    public static String versionTag = "";

    private static volatile boolean enabled;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, "[" + versionTag + "] " + msg);
        }
    }
}
