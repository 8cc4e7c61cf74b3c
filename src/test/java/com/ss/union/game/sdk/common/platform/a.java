package com.ss.union.game.sdk.common.platform;

import java.util.Map;

/**
 * A channel package's class, as SdkInfoParams reaches it by reflection; each test sets what it
 * answers, and null answers as a game without a channel package gets.
 */
public class a {

    /**
     * Static, so a value set in one test stays for the next unless that test resets it.
     */
    public static String channelPlatform;
    public static String channelVersion;
    public static Map<String, String> channelParams;

    static String platform() {
        return channelPlatform;
    }

    static String version() {
        return channelVersion;
    }

    static Map<String, String> param() {
        return channelParams;
    }
}
