package com.ss.union.game.sdk.core.base.config;

import android.os.Bundle;

import com.ss.union.game.sdk.common.utils.ContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's aid and vid, from its meta-data.
 */
public class AppConfig {

    private static String aid = "";
    private static String vid = "";

    /**
     * Must run after ContextHolder.init, else both read empty; a second call overwrites both.
     */
    public static void init() {
        Bundle metaData = ContextHolder.getMetaData();
        aid = read(metaData, "lg_sdk_aid");
        vid = read(metaData, "lg_sdk_vid");
    }

    // A numeric android:value arrives as an Integer, which getString would not return.
    private static String read(Bundle metaData, String key) {
        // A value of 1234 gives "1234". A key that is present but holds null gives "null", not "".
        return metaData.containsKey(key) ? String.valueOf(metaData.get(key)) : "";
    }

    public static String getAid() {
        return aid;
    }

    public static String getVid() {
        return vid;
    }

    public static Map<String, String> getCommonConfig() {
        // A new map each call, built from the current aid and vid.
        Map<String, String> config = new HashMap<>();
        config.put("aid", aid);
        config.put("vid", vid);
        return config;
    }
}
