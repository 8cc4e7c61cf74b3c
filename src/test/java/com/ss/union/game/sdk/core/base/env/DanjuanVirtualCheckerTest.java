/*
 * Runs DanjuanVirtualChecker.init on one application with three meta-data states in turn: none at
 * all, a mark that differs only in letter case, and the exact mark with a version code. The match
 * is case-sensitive. appVersionCode falls back to 0 when there is no meta-data, and to -1 when
 * there is meta-data but no mmy_app_version_code.
 */
package com.ss.union.game.sdk.core.base.env;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The report itself is sent in SdkInitializerTest, through init as a game starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DanjuanVirtualCheckerTest {

    @Test
    public void onlyTheExactMarkIsVirtualAndTheVersionFallsBack() {
        Application app = RuntimeEnvironment.getApplication();
        // A null metaData is what a game that declares no meta-data at all has.
        app.getApplicationInfo().metaData = null;
        DanjuanVirtualChecker.init(app);
        assertFalse(DanjuanVirtualChecker.isVirtual());
        assertEquals(0, DanjuanVirtualChecker.appVersionCode);

        Bundle metaData = new Bundle();
        metaData.putString("danjuan_virtual_machine_mark", "COM.BD.AD.V.GAME.CENTER");
        app.getApplicationInfo().metaData = metaData;
        DanjuanVirtualChecker.init(app);
        assertFalse(DanjuanVirtualChecker.isVirtual());
        assertEquals(-1, DanjuanVirtualChecker.appVersionCode);

        // The same Bundle is already attached to the application, so changing it here is enough
        // for the next init to see.
        metaData.putString("danjuan_virtual_machine_mark", "com.bd.ad.v.game.center");
        // putInt, because a numeric manifest value arrives as an Integer.
        metaData.putInt("mmy_app_version_code", 3);
        DanjuanVirtualChecker.init(app);
        assertTrue(DanjuanVirtualChecker.isVirtual());
        assertEquals(3, DanjuanVirtualChecker.appVersionCode);
    }
}
