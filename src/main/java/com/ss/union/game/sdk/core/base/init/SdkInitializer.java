/*
 * Runs the SDK's one-time startup in a fixed order: context holder, environment config and
 * logging, app config and its check, app info and storage dirs. Environment detection, parameter
 * setup, the virtual-environment report, bootstrap loading and behaviour checks come after. The
 * method is synchronized and the flag is set only after every step returns, so concurrent callers
 * wait and a call that throws midway leaves the SDK uninitialised for a later retry.
 */
package com.ss.union.game.sdk.core.base.init;

import android.content.Context;

import com.ss.union.game.sdk.common.bootstrap.BootstrapLoader;
import com.ss.union.game.sdk.common.params.CommonParams;
import com.ss.union.game.sdk.common.utils.AppInfoUtils;
import com.ss.union.game.sdk.common.utils.ContextHolder;
import com.ss.union.game.sdk.common.utils.StorageDirs;
import com.ss.union.game.sdk.common.utils.log.Logger;
import com.ss.union.game.sdk.core.base.checker.ConfigChecker;
import com.ss.union.game.sdk.core.base.config.AppConfig;
import com.ss.union.game.sdk.core.base.config.SdkEnvConfig;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourChecker;
import com.ss.union.game.sdk.core.base.env.DanjuanVirtualChecker;
import com.ss.union.game.sdk.core.base.env.EngineInfo;
import com.ss.union.game.sdk.core.base.env.SdkInfoParams;
import com.ss.union.game.sdk.core.base.event.EventParams;
import com.ss.union.game.sdk.core.base.event.EventReporter;

import java.util.Map;

public class SdkInitializer {
    private static volatile boolean initialized;

    // 1. 初始化utils组件
    // 2. 应用全局参数
    public static synchronized void init(Context context) {
        // 确保多次init只有一次被真正执行
        if (initialized) {
            return;
        }
        // A null context returns without setting the flag, so a later call with a valid context
        // can still initialise.
        if (context == null) {
            return;
        }
        context = context.getApplicationContext();
        ContextHolder.init(context);

        SdkEnvConfig.init();
        // 配置日志开关
        Logger.setEnabled(SdkEnvConfig.Options.isDebug() || SdkEnvConfig.Options.isLogEnabled());
        // 配置日志中的Sdk版本号
        Logger.versionTag = SdkEnvConfig.Options.getVersionName() + "-1451";

        AppConfig.init();

        new ConfigChecker().start(false);

        AppInfoUtils.init(context);

        StorageDirs.init(".LGSDK/", ".sys/");
        // 判断是否为虚拟环境
        DanjuanVirtualChecker.init(context);
        EngineInfo.init(context);
        applyCommonParams(context);
        applySdkParams(context);

        // Placed after applySdkParams because that step initialises EventReporter, which the
        // report goes through.
        DanjuanVirtualChecker.reportVirtualInfo();

        BootstrapLoader.load(context);

        // 开始behaviour check
        BehaviourChecker.start();

        initialized = true;
    }

    private static void applyCommonParams(Context context) {
        CommonParams.init(context, AppConfig.getCommonConfig());
        // Each param step calls buildParams separately, so common params and event params each get
        // their own map of the same pairs.
        Map<String, String> sdkInfo = SdkInfoParams.buildParams();
        if (sdkInfo != null && sdkInfo.size() > 0) {
            for (Map.Entry<String, String> entry : sdkInfo.entrySet()) {
                if (entry != null) {
                    CommonParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    private static void applySdkParams(Context context) {
        // 设置打点相关
        EventReporter.init(context, null);
        // 打点固定参数
        Map<String, String> sdkInfo = SdkInfoParams.buildParams();
        if (sdkInfo != null && sdkInfo.size() > 0) {
            for (Map.Entry<String, String> entry : sdkInfo.entrySet()) {
                if (entry != null) {
                    EventParams.getInstance().put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

}
