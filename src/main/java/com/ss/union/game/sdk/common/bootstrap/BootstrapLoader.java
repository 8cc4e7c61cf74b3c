/*
 * Calls onLoad once for each Bootstrap implementation that ServiceLoader finds through the
 * context's class loader, in the order it finds them.
 */
package com.ss.union.game.sdk.common.bootstrap;

import android.content.Context;

import java.util.ServiceLoader;

public class BootstrapLoader {

    public static void load(Context context) {
        for (Bootstrap bootstrap : ServiceLoader.load(Bootstrap.class, context.getClassLoader())) {
            bootstrap.onLoad(context);
        }
    }
}
