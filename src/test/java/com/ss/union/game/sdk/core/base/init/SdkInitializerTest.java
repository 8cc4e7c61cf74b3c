/*
 * Runs SdkInitializer.init as a game starts it, against a local HTTP server that records each
 * request. The test checks the danjuan_request event it sends (path, query and JSON params), the
 * directory it creates and the Bootstrap modules it loads. A second init with changed meta-data
 * must leave the state from the first and send nothing.
 */
package com.ss.union.game.sdk.core.base.init;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ss.union.game.sdk.common.bootstrap.Bootstrap;
import com.ss.union.game.sdk.common.params.CommonParams;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    /**
     * A module the game registers in META-INF/services.
     */
    public static class CountingBootstrap implements Bootstrap {
        /**
         * Static, so the count spans every init in this JVM. The assertions expect exactly one
         * load after two inits.
         */
        static int loads;

        @Override
        public void onLoad(Context context) {
            loads++;
        }
    }

    // Each request as {path with query, body}.
    private final BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back when it sets
        // lg_sdk_server_url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler reads the whole body before answering, then queues the path with its query
        // together with the body.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            requests.add(new String[]{exchange.getRequestURI().toString(), body.toString("UTF-8")});
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stops at once, with no delay, so the port is freed for the next test.
        server.stop(0);
    }

    @Test
    public void initReportsAVirtualGameOnceAndASecondInitChangesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // android:value="1234" arrives as an Integer.
        metaData.putInt("lg_sdk_aid", 1234);
        metaData.putString("lg_sdk_vid", "v1");
        metaData.putBoolean("lg_sdk_debug", true);
        metaData.putString("lg_sdk_identity_info", "identity-1");
        metaData.putString("lg_sdk_server_url", "http://127.0.0.1:" + server.getAddress().getPort());
        // The exact lowercase mark, the only form DanjuanVirtualCheckerTest shows counting as
        // virtual.
        metaData.putString("danjuan_virtual_machine_mark", "com.bd.ad.v.game.center");
        metaData.putInt("mmy_app_version_code", 7);
        app.getApplicationInfo().metaData = metaData;

        SdkInitializer.init(app);

        // The post runs on EventReporter's background thread, so the test waits up to ten seconds
        // for it to arrive.
        String[] request = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull(request);
        Uri url = Uri.parse(request[0]);
        assertEquals("/event", url.getPath());
        assertEquals(app.getPackageName(), url.getQueryParameter("package"));
        // The Integer 1234 reaches the query as "1234" through AppConfig's String.valueOf.
        assertEquals("1234", url.getQueryParameter("aid"));
        // The running env appears in the query, so it reached CommonParams as well as the event.
        assertEquals("VIRTUAL", url.getQueryParameter("lg_sdk_platform_running_env"));
        JSONObject body = new JSONObject(request[1]);
        assertEquals("danjuan_request", body.getString("event"));
        JSONObject params = body.getJSONObject("params");
        // Only that "identity-1" appears somewhere in params is checked; the key it sits under is
        // not pinned.
        assertTrue(params.toString().contains("\"identity-1\""));
        assertEquals("1234", params.getString("lg_sdk_platform_aid"));
        assertEquals("v1", params.getString("lg_sdk_platform_vid"));
        // The value 7 comes from mmy_app_version_code in the meta-data.
        assertEquals("7", params.getString("MMY_App_Version"));
        // "native" because neither of the engine marker classes that EngineInfo looks for is on
        // the test class path.
        assertEquals("native", params.getString("lg_sdk_engine"));
        // init created .LGSDK and .sys inside it under the files dir.
        assertTrue(new File(app.getFilesDir(), ".LGSDK/.sys").isDirectory());
        assertEquals(1, CountingBootstrap.loads);

        // The attached Bundle is changed after the first init, so a second init that re-read
        // meta-data would pick up "v2".
        metaData.putString("lg_sdk_vid", "v2");
        SdkInitializer.init(app);

        // vid is still "v1", so the second init did not rebuild CommonParams.
        assertEquals("v1", CommonParams.getAll().get("vid"));
        assertEquals(1, CountingBootstrap.loads);
        // A one-second wait finds no second request, so the event was not sent again.
        assertNull(requests.poll(1, TimeUnit.SECONDS));
    }
}
