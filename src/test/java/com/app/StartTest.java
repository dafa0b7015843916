/*
 * Checks what starting the app through AppStarter leaves behind. The splash must show its ad and
 * hand over to MainActivity, TalkingData must be started, game step 10001 must go out at once and
 * 10005 only after ten seconds of app time, login must answer at once, and placements must be
 * looked up by group name. The steps helper counts CookGameStep events in the TalkingData log.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.proxy.listener.ILoginProxyListener;
import com.oo.sdk.utils.PlacementIdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheSplashThenTheGameWithItsFirstStepsSent() throws Exception {
        Activity activity = AppStarter.start().get();

        assertTrue(activity instanceof MainActivity);
        assertTrue(AppStarter.messages("ATSplashAd").contains("show b_momoyu_splash"));
        assertTrue(AppStarter.messages("TalkingData").contains(
                "init app key placeholder-talkingdata-app-key, channel momoyu, user data momoyu"));
        // Right after start exactly one 10001 step is sent, and 10005 is not yet due.
        assertEquals(1, steps("step=10001"));
        assertEquals(0, steps("step=10005"));
        // Ten seconds on the main looper runs the delayed step, which is then sent once.
        AppStarter.idle(Duration.ofSeconds(10));
        assertEquals(1, steps("step=10005"));
    }

    private static int steps(String step) {
        int count = 0;
        for (String message : AppStarter.messages("TalkingData")) {
            // Counts by substring, so a step id that holds another, such as 100010 for 10001,
            // would count too.
            if (message.startsWith("event CookGameStep") && message.contains(step)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void loginSucceedsAtOnce() throws Exception {
        Activity activity = AppStarter.start().get();
        final List<String> results = new ArrayList<>();
        BusinessAd.getInstance().login(activity, new ILoginProxyListener() {
            @Override
            public void onLoginSuccess() {
                results.add("success");
            }

            @Override
            public void onLoginFailed(int errorCode, String errorMsg) {
                results.add("failed");
            }
        });
        // A single "success" with no "failed" shows the listener was called synchronously, inside
        // login.
        assertEquals(List.of("success"), results);
    }

    @Test
    public void aMissingPlacementGroupIsNull() throws Exception {
        Activity activity = AppStarter.start().get();
        // An unknown group gives null, not an empty map.
        assertNull(PlacementIdUtil.getPlacements(activity, "no_such_sdk"));
        assertFalse(PlacementIdUtil.getPlacements(activity, "topon").isEmpty());
    }
}
