/*
 * Builds a JSON body from an event name and its extras, adds CommonParams as the query string, and
 * queues the POST on one background thread. Posts therefore go out in report order, and report
 * never waits on the network. Before init, or with no URL, the body is logged and dropped. Build
 * and send failures are logged and not retried.
 */
package com.ss.union.game.sdk.core.base.event;

import android.content.Context;
import android.net.Uri;

import com.ss.union.game.sdk.common.params.CommonParams;
import com.ss.union.game.sdk.common.utils.log.Logger;
import com.ss.union.game.sdk.core.base.server.ServerEnv;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts events as JSON to the SDK's server, one at a time on a background thread.
 */
public class EventReporter {

    private static final String TAG = "EventReporter";

    /**
     * With a single thread, posts run one after another in the order report queued them.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * volatile because init and report may run on different threads.
     */
    private static volatile String eventUrl;

    /**
     * A null eventUrl means the "/event" path of the server that the game's meta-data names; with
     * none named, events are only logged.
     */
    public static void init(Context context, String eventUrl) {
        String serverUrl = ServerEnv.getServerUrl();
        if (eventUrl == null && serverUrl != null) {
            eventUrl = serverUrl + "/event";
        }
        EventReporter.eventUrl = eventUrl;
    }

    public static void report(final String event, Map<String, String> extras) {
        final String body;
        try {
            // Extras are put after the fixed params, so an extra with the same key replaces the
            // fixed value, and an extra whose value is null removes that key, as org.json's put
            // does.
            JSONObject params = new JSONObject(EventParams.getInstance().getAll());
            if (extras != null) {
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            // For event "e" with one param k=v, the body is {"event":"e","params":{"k":"v"}}.
            body = new JSONObject().put("event", event).put("params", params).toString();
        } catch (JSONException e) {
            Logger.log(TAG, event + " not reported: " + e);
            return;
        }
        // Reading the volatile field once means the null check and the URL built below see the
        // same value.
        String eventUrl = EventReporter.eventUrl;
        if (eventUrl == null) {
            Logger.log(TAG, "no server url, not sent: " + body);
            return;
        }
        Uri.Builder url = Uri.parse(eventUrl).buildUpon();
        // appendQueryParameter encodes each key and value, and the snapshot is taken now on the
        // caller's thread, not when the post runs.
        for (Map.Entry<String, String> param : CommonParams.getAll().entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        final String target = url.build().toString();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(event, target, body);
            }
        });
    }

    private static void post(String event, String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            // The bytes are UTF-8 to match the charset in the Content-Type header.
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Asking for the response code completes the exchange. Any status, including an error
            // status, is only logged, not treated as a failure.
            Logger.log(TAG, event + " sent, status " + connection.getResponseCode());
        } catch (Throwable t) {
            Logger.log(TAG, event + " not sent: " + t);
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, so each post releases its connection.
                connection.disconnect();
            }
        }
    }
}
