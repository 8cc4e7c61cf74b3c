/*
 * Checks the aid and vid that AppConfig holds, either on the calling thread or on a new thread.
 * Results only go to the log, so nothing shows unless Logger is enabled.
 */
package com.ss.union.game.sdk.core.base.checker;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.utils.log.Logger;
import com.ss.union.game.sdk.core.base.config.AppConfig;

/**
 * Logs each of aid and vid that the game's meta-data leaves empty.
 */
public class ConfigChecker {

    private static final String TAG = "ConfigChecker";

    /**
     * With async true the check runs on a fresh thread and start returns at once. AppConfig.init
     * must have run first, or both values read as "" and both warnings are logged.
     */
    public void start(boolean async) {
        if (async) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    check();
                }
            }).start();
        } else {
            check();
        }
    }

    private void check() {
        // isEmpty catches the "" that AppConfig stores for an absent key, and also a null.
        if (TextUtils.isEmpty(AppConfig.getAid())) {
            Logger.log(TAG, "meta-data lg_sdk_aid is not set");
        }
        if (TextUtils.isEmpty(AppConfig.getVid())) {
            Logger.log(TAG, "meta-data lg_sdk_vid is not set");
        }
    }
}
