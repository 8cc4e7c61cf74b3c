/*
 * Picks the engine name from which marker class the game's class loader can find, and keeps it in
 * a static field that defaults to "native".
 */
package com.ss.union.game.sdk.core.base.env;

import android.content.Context;

/**
 * Names the game's engine from the classes its class loader holds.
 */
public class EngineInfo {

    private static String engine = "native";

    public static void init(Context context) {
        ClassLoader loader = context.getClassLoader();
        // The first match wins, so a loader holding both classes gives "unity".
        if (loads(loader, "com.unity3d.player.UnityPlayer")) {
            engine = "unity";
        } else if (loads(loader, "org.cocos2dx.lib.Cocos2dxActivity")) {
            engine = "cocos";
        } else {
            engine = "native";
        }
    }

    private static boolean loads(ClassLoader loader, String className) {
        try {
            // Passing false only loads the class and runs none of its static initializers.
            Class.forName(className, false, loader);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static String getEngine() {
        return engine;
    }
}
