/*
 * Reads the SDK's switches from the game's meta-data into static fields of Options, which other
 * classes read. Before init they hold false, false and "".
 */
package com.ss.union.game.sdk.core.base.config;

import android.os.Bundle;

import com.ss.union.game.sdk.common.utils.ContextHolder;

/**
 * The SDK's own options, from the game's meta-data.
 */
public class SdkEnvConfig {

    public static void init() {
        Bundle metaData = ContextHolder.getMetaData();
        // Bundle.getBoolean gives false when the key is absent or holds a non-boolean value.
        Options.debug = metaData.getBoolean("lg_sdk_debug");
        Options.logEnabled = metaData.getBoolean("lg_sdk_log_enabled");
        // The "" default is returned when the key is absent, holds null or holds a non-string
        // value.
        Options.identityInfo = metaData.getString("lg_sdk_identity_info", "");
    }

    public static class Options {

        // Goes with the version code 1451.
        private static final String VERSION_NAME = "1.4.5.1";

        private static boolean debug;
        private static boolean logEnabled;
        private static String identityInfo = "";

        public static boolean isDebug() {
            return debug;
        }

        public static boolean isLogEnabled() {
            return logEnabled;
        }

        /**
         * This version name is fixed in code and is not read from meta-data.
         */
        public static String getVersionName() {
            return VERSION_NAME;
        }

        public static String getIdentityInfo() {
            return identityInfo;
        }
    }
}
