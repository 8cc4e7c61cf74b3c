/*
 * Keeps one shared map of the query params that EventReporter adds to each request, guarded by the
 * class lock. init rebuilds it, put adds or replaces single keys, and getAll hands out a copy that
 * callers may read or change without holding the lock.
 */
package com.ss.union.game.sdk.common.params;

import android.content.Context;

import com.ss.union.game.sdk.common.utils.AppInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The params that go with every request to the SDK's server.
 */
public class CommonParams {

    private static final Map<String, String> params = new HashMap<>();

    public static synchronized void init(Context context, Map<String, String> commonConfig) {
        // Clearing first means a second init drops every key that the earlier init or any put
        // added.
        params.clear();
        params.put("package", context.getPackageName());
        params.put("app_version", AppInfoUtils.getVersionName());
        params.put("version_code", String.valueOf(AppInfoUtils.getVersionCode()));
        if (commonConfig != null) {
            // Keys from commonConfig are written last, so a config key such as "package" replaces
            // the built-in value.
            params.putAll(commonConfig);
        }
    }

    public static synchronized void put(String key, String value) {
        params.put(key, value);
    }

    public static synchronized Map<String, String> getAll() {
        return new HashMap<>(params);
    }
}
