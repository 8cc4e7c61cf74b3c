/*
 * Detects at startup whether the host app runs in a virtual environment by reading its manifest
 * meta-data, and keeps the result and an app version code in static fields shared across the
 * process. init must run first: until then isVirtual stays false, appVersionCode stays 0, and
 * reportVirtualInfo does nothing.
 */
package com.ss.union.game.sdk.core.base.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.utils.log.Logger;
import com.ss.union.game.sdk.core.base.config.SdkEnvConfig;
import com.ss.union.game.sdk.core.base.event.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class DanjuanVirtualChecker {

    public static final String TAG = "DAN_JUAN";
    /**
     * Set by init from meta-data; -1 when the key is absent, and 0 if init never ran or failed
     * before reading it.
     */
    public static int appVersionCode;
    // 是否运行在虚拟环境中
    private static boolean isVirtual = false;

    public static void reportVirtualInfo() {
        if (!isVirtual) {
            return;
        }
        String sdkInfo = SdkEnvConfig.Options.getIdentityInfo();
        // An empty identity value skips the event even when the virtual flag is set.
        if (TextUtils.isEmpty(sdkInfo)) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        extras.put("ohayoo_sdk_danjuan", sdkInfo);
        EventReporter.report("danjuan_request", extras);
    }

    // 从应用的 meta-data 中读取虚拟环境标记和版本号
    public static void init(Context context) {
        try {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // If the app has no meta-data, metaData is null and this throws; the catch below then
            // leaves both fields unchanged.
            String mark = appInfo.metaData.getString("danjuan_virtual_machine_mark");
            if (mark != null && mark.equals("com.bd.ad.v.game.center")) {
                isVirtual = true;
            }
            Logger.log(TAG, "is running in danjuan virtual = " + isVirtual);
            appVersionCode = appInfo.metaData.getInt("mmy_app_version_code", -1);
            Logger.log(TAG, "mmy_app_version_code = " + appVersionCode);
        } catch (Throwable t) {
            // ignore
        }
    }

    public static boolean isVirtual() {
        return isVirtual;
    }

}
