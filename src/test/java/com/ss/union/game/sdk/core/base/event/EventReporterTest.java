/*
 * With no server URL in meta-data and null passed to init, report must log the body and not post
 * it.
 */
package com.ss.union.game.sdk.core.base.event;

import android.app.Application;

import com.ss.union.game.sdk.common.utils.ContextHolder;
import com.ss.union.game.sdk.common.utils.log.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    @Test
    public void withNoServerUrlAnEventIsLoggedAndNotSent() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        // Without this, Logger writes nothing and the log check below would find no line.
        Logger.setEnabled(true);
        // A null URL falls back to ServerEnv, which finds no lg_sdk_server_url here, so eventUrl
        // stays null.
        EventReporter.init(app, null);

        EventReporter.report("some_event", Collections.singletonMap("k", "v"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventReporter");
        // Exactly one line is expected: report logs once and returns before anything is queued.
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.contains("not sent: {\"event\":\"some_event\""));
    }
}
