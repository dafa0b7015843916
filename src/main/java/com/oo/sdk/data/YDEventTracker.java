/*
 * Posts analytics events to a server. init reads the url from the ydevent placement group. Each
 * SendEvent builds a JSON body from the map plus eventId and posts it on a single background
 * thread, so events go out one at a time in call order. Failures are only logged, and nothing is
 * retried or reported back to the caller.
 */
package com.oo.sdk.data;

import android.content.Context;

import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The maker's event tracker: each event goes as JSON, by HTTP POST, to the server that the
 * "ydevent" placements name.
 */
public class YDEventTracker {
    private static final YDEventTracker INSTANCE = new YDEventTracker();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private String serverUrl;

    private YDEventTracker() {
    }

    public static YDEventTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        serverUrl = PlacementIdUtil.getPlacements(context, "ydevent").get("url");
    }

    public void SendEvent(String eventId, Map<String, Object> map) {
        JSONObject event = new JSONObject(map);
        try {
            // eventId is put after the map's entries, so it replaces a map entry of the same name.
            event.put("eventId", eventId);
        } catch (JSONException e) {
            LogUtils.d("YDEventTracker bad event " + eventId + ": " + e);
            return;
        }
        // The url and body are fixed on the caller's thread, so a later init or a change to the
        // map does not alter an event that is already queued.
        final String url = serverUrl;
        final byte[] body = event.toString().getBytes(StandardCharsets.UTF_8);
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Connect and read may each take up to 5 seconds. One slow server can therefore
                // hold up every queued event behind it by up to about 10 seconds apiece.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                // Every status outside 2xx is logged. For example, 204 / 100 gives 2 and passes,
                // 404 gives 4, and -1 (a reply that is not valid HTTP) gives 0.
                if (code / 100 != 2) {
                    LogUtils.d("YDEventTracker " + eventId + " refused: HTTP " + code);
                }
            } catch (Exception e) {
                LogUtils.d("YDEventTracker " + eventId + " not sent: " + e);
            }
        });
    }
}
