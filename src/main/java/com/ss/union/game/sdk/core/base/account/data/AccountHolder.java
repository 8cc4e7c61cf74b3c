package com.ss.union.game.sdk.core.base.account.data;

/**
 * The signed-in account's uid, null while none is. Sign-in itself is not part of this code.
 */
public class AccountHolder {

    /**
     * Boxed so null marks no sign-in; volatile for cross-thread reads.
     */
    private static volatile Long uid;

    public static Long getUid() {
        return uid;
    }

    public static void setUid(Long uid) {
        AccountHolder.uid = uid;
    }
}
