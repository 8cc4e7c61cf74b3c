/*
 * Builds a fresh flat map of SDK and environment parameters on each call. It holds the platform
 * name and version via reflection on a channel class with fixed fallbacks, app ids from AppConfig,
 * and the version code and running environment recorded by DanjuanVirtualChecker. Engine, server
 * environment and the account uid when known follow, and last any extra pairs the channel class
 * returns. It reads state set up by those other classes, so its values are meaningful only after
 * their init has run.
 */
package com.ss.union.game.sdk.core.base.env;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.utils.reflect.Reflector;
import com.ss.union.game.sdk.core.base.account.data.AccountHolder;
import com.ss.union.game.sdk.core.base.config.AppConfig;
import com.ss.union.game.sdk.core.base.server.ServerEnv;

import java.util.HashMap;
import java.util.Map;

public class SdkInfoParams {

    public static final String platformUidKey = "lg_sdk_platform_uid";
    public static final String engineKey = "lg_sdk_engine";
    // 真正的渠道信息
    private static final String realPlatformKey = "lg_sdk_real_platform";
    private static final String realPlatformVersionKey = "lg_sdk_real_platform_version";
    private static final String platformAidKey = "lg_sdk_platform_aid";
    private static final String platformVidKey = "lg_sdk_platform_vid";
    private static final String runningEnvKey = "lg_sdk_platform_running_env";
    private static final String serverEnvKey = "lg_sdk_platform_server_env";

    // 通过反射读取渠道包提供的平台名，读取失败时默认为V_SDK
    private static String getRealPlatform() {
        try {
            // Any reflection failure, a null result or an empty string all fall through to the
            // fixed default below.
            String platform = (String) Reflector.on("com.ss.union.game.sdk.common.platform.a")
                    .call("platform")
                    .get();
            if (!TextUtils.isEmpty(platform)) {
                return platform;
            }
        } catch (Throwable ignore) {
        }
        return "V_SDK";
    }

    // 通过反射读取渠道包提供的版本号，读取失败时使用默认版本号
    private static String getRealPlatformVersion() {
        try {
            String version = (String) Reflector.on("com.ss.union.game.sdk.common.platform.a")
                    .call("version")
                    .get();
            if (!TextUtils.isEmpty(version)) {
                return version;
            }
        } catch (Throwable ignore) {
        }
        return "1451";
    }

    public static Map<String, String> buildParams() {
        Map<String ,String> map = new HashMap<>();
        // 真正的渠道信息
        map.put(realPlatformKey, getRealPlatform());
        map.put(realPlatformVersionKey, getRealPlatformVersion());
        // 获取aid
        map.put(platformAidKey, AppConfig.getAid());
        // 获取vid
        map.put(platformVidKey, AppConfig.getVid());
        // Becomes "-1" when the meta-data key is missing, or "0" if the checker never initialised.
        map.put("MMY_App_Version", DanjuanVirtualChecker.appVersionCode + "");
        // app运行环境 DEVICE:真机 VIRTUAL:虚拟环境
        map.put(runningEnvKey, DanjuanVirtualChecker.isVirtual() ? "VIRTUAL" : "DEVICE");
        map.put(engineKey, EngineInfo.getEngine());
        // 当前sdk server环境
        map.put(serverEnvKey, ServerEnv.getEnvName());
        // 该账号的platform uid
        Long platformUid = AccountHolder.getUid();
        // With no uid the key is left out rather than set to an empty value.
        if (platformUid != null) {
            map.put(platformUidKey, platformUid + "");
        }
        // 允许渠道包自行发送一些参数
        try {
            // Channel pairs are put last, so they overwrite earlier keys of the same name; for
            // example a channel returning lg_sdk_engine replaces the engine value. A result that
            // is not a map fails the cast and is swallowed below, leaving the map as built so far.
            Map<String, String> channelParams = (Map<String, String>) Reflector.on("com.ss.union.game.sdk.common.platform.a")
                    .call("param")
                    .get();
            if (channelParams != null && channelParams.size() > 0) {
                for (Map.Entry<String, String> entry : channelParams.entrySet()) {
                    if (entry != null) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        return map;
    }

}
