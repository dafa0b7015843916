/*
 * Checks that the game's analytics calls on MainActivity reach their destinations. It checks that
 * an ad event shows up in the TalkingData log and at an HTTP event server, that bad event input is
 * dropped and logged, that game steps go out as CookGameStep events, and that log calls land in
 * the log at their level and as crash reports. Before each test a local HttpServer takes the
 * host's port and path from the "ydevent" placements URL, and then the app is started through
 * AppStarter. The server queues each request body in received, and nextEvent drains that queue.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.oo.sdk.utils.PlacementIdUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Filled on the server's handler thread and polled on the test thread. The blocking queue
     * hands bodies across threads, and it holds every event the app sends, so readers must skip
     * events they don't want.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer eventServer;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Where the placements point the event tracker: a server on this machine.
        URL url = new URL(PlacementIdUtil.getPlacements(RuntimeEnvironment.getApplication(), "ydevent").get("url"));
        // Bound to the loopback address on the URL's port, so the app's requests to that URL land
        // here; a backlog of 0 leaves the queue length to the system.
        eventServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
        // Only requests to the URL's path are recorded; other paths get no handler of ours.
        eventServer.createContext(url.getPath(), exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // The whole body is read as UTF-8 before answering, so a queued body is always
                // complete.
                received.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        // Started before the app, so events sent while the app starts, such as the first
        // CookGameStep, are caught too.
        eventServer.start();
        activity = (MainActivity) AppStarter.start().get();
    }

    @After
    public void stopServer() {
        eventServer.stop(0);
    }

    @Test
    public void anEventReachesTalkingDataAndTheEventServer() throws Exception {
        activity.SendAdEvent("{\"eventId\":\"level_end\",\"level\":3}");
        // Runs the main-looper work that is already due, so the event is handled before the
        // checks.
        AppStarter.idle(Duration.ZERO);

        List<String> talkingDataLogs = AppStarter.messages("TalkingData");
        // The last TalkingData message is the one for this event; the UID value varies, so the
        // text is checked before and after it.
        String talkingData = talkingDataLogs.get(talkingDataLogs.size() - 1);
        assertTrue(talkingData, talkingData.startsWith("event level_end value 0.0 params {ChannelId=momoyu, UID="));
        assertTrue(talkingData, talkingData.contains(", eventId=level_end, level=3}"));
        JSONObject event = nextEvent("level_end");
        // Values reach the server as strings, so level 3 arrives as "3".
        assertEquals("3", event.getString("level"));
        assertEquals("momoyu", event.getString("ChannelId"));
        assertFalse(event.getString("UID").isEmpty());
    }

    /**
     * The next event of that id that the event server receives.
     */
    private JSONObject nextEvent(String eventId) throws Exception {
        while (true) {
            // Each wait is at most 5 seconds; if nothing arrives, the assertion fails with the
            // event id.
            String body = received.poll(5, TimeUnit.SECONDS);
            assertTrue("no " + eventId + " event", body != null);
            JSONObject event = new JSONObject(body);
            // Bodies with other ids are consumed and skipped, so they can't be found by a later
            // call.
            if (event.getString("eventId").equals(eventId)) {
                return event;
            }
        }
    }

    @Test
    public void malformedJsonOrNoEventIdIsDroppedAndLogged() throws Exception {
        // Counted first, because startup has already logged TalkingData messages.
        int sent = AppStarter.messages("TalkingData").size();
        activity.SendAdEvent("{\"level\":3}");
        activity.SendAdEvent("not json");
        AppStarter.idle(Duration.ZERO);

        // An unchanged count shows that neither input reached TalkingData.
        assertEquals(sent, AppStarter.messages("TalkingData").size());
        List<String> logged = AppStarter.messages("OOSDK");
        assertTrue(logged.contains("数据上报异常:{\"level\":3}"));
        assertTrue(logged.contains("数据上报异常:not json"));
    }

    @Test
    public void gameStepIsSentAsCookGameStep() throws Exception {
        // The first CookGameStep, 10001, is sent while the app starts.
        assertEquals("10001", nextEvent("CookGameStep").getString("step"));
        activity.SendGameStep(10002);

        assertEquals("10002", nextEvent("CookGameStep").getString("step"));
    }

    @Test
    public void crashLogsReachBuglyAtTheirLevel() throws InterruptedException {
        activity.SendBuglyLog("error", "{\"msg\":\"boss fight\"}");
        activity.SendBuglyLog("warning", "{\"msg\":\"low memory\"}");
        activity.SendBuglyLog("debug", "{\"msg\":\"scene loaded\"}");
        activity.SendBuglyExceptionLog("{\"error\":\"NullReferenceException\"}");
        AppStarter.idle(Duration.ZERO);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ydgame");
        assertTrue(logs.contains(new ShadowLog.LogItem(Log.ERROR, "ydgame", "{\"msg\":\"boss fight\"}", null)));
        assertTrue(logs.contains(new ShadowLog.LogItem(Log.WARN, "ydgame", "{\"msg\":\"low memory\"}", null)));
        assertTrue(logs.contains(new ShadowLog.LogItem(Log.DEBUG, "ydgame", "{\"msg\":\"scene loaded\"}", null)));
        boolean reported = false;
        // The crash report arrives on another thread, so this polls up to 100 times, sleeping 100
        // ms and running 100 ms of looper time each round, for about 10 seconds of wall-clock time
        // at most.
        for (int tries = 0; tries < 100 && !reported; tries++) {
            Thread.sleep(100);
            AppStarter.idle(Duration.ofMillis(100));
            reported = AppStarter.messages("CrashReport").stream()
                    .anyMatch(m -> m.startsWith("java.lang.Exception: {\"error\":\"NullReferenceException\"}"));
        }
        assertTrue(reported);
    }
}
