package com.ss.union.game.sdk.common.utils;

import java.io.File;

public class StorageDirs {

    /**
     * Creates sdkDir under the app's files dir and sysDir inside it.
     */
    public static void init(String sdkDir, String sysDir) {
        // Throws NullPointerException before ContextHolder.init; dirs that already exist are kept.
        new File(new File(ContextHolder.getContext().getFilesDir(), sdkDir), sysDir).mkdirs();
    }
}
