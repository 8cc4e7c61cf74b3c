/*
 * Reads the game's version name and code once into static fields, which CommonParams.init then
 * reads. If this init has not run, CommonParams gets "" and "0".
 */
package com.ss.union.game.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The game's own version, read once from its PackageInfo.
 */
public class AppInfoUtils {

    private static String versionName = "";
    private static int versionCode;

    public static void init(Context context) {
        // Any failure, such as the package lookup throwing, leaves the earlier values in place,
        // which are "" and 0 if nothing has been read yet.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Throwable ignore) {
        }
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }
}
