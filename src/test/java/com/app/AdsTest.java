/*
 * Robolectric tests. Each starts the app through AppStarter and drives the ads either through the
 * activity's callJava and CallJavaDirect or straight through ProxyAd's proxies. They then check
 * the window's views and the messages recorded under tags such as Unity, ATNative and
 * ATInterstitial. Time moves only through AppStarter.idle, so every delay asserted here rests on
 * the durations passed to it. startApp runs before each test and gives it a fresh activity and
 * controller.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.INativeInsertAd;
import com.oo.sdk.proxy.listener.INativeInsertProxyListener;
import com.oo.sdk.utils.IdentifierGetter;
import com.yd.sdk.momoyu.ProxyAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        controller = AppStarter.start();
        activity = (MainActivity) controller.get();
    }

    private View content() {
        return activity.getWindow().getDecorView();
    }

    /**
     * Passes an empty JSON object, then idles for zero time so that work already posted runs
     * before the next assertion.
     */
    private void callJava(String methodName) {
        activity.callJava(methodName, "{}");
        AppStarter.idle(Duration.ZERO);
    }

    private static List<String> unityMessages() {
        return AppStarter.messages("Unity");
    }

    private static int count(List<String> messages, String message) {
        return Collections.frequency(messages, message);
    }

    /**
     * The close button in the top-right corner of the shown native ad: the last view in its ad view.
     */
    private View cornerClose(String placementId) {
        // Starting from the title view, two steps up reach the ad view, and its last child is
        // taken as the corner close. A view added after it in that layout would break this lookup.
        ViewGroup adView = (ViewGroup) AppStarter.findView(content(), "native ad " + placementId).getParent().getParent();
        return adView.getChildAt(adView.getChildCount() - 1);
    }

    /**
     * Records "close", or the failure as its code and message; for example, code 400 with "native
     * insert not ready" becomes "400 native insert not ready".
     */
    private static INativeInsertProxyListener recordingInto(List<String> results) {
        return new INativeInsertProxyListener() {
            @Override
            public void onNativeInsertClose() {
                results.add("close");
            }

            @Override
            public void onNativeInsertShowFailed(int errCode, String errMsg) {
                results.add(errCode + " " + errMsg);
            }
        };
    }

    /**
     * showBanner logs a ShowBanner event to TalkingData at once, but the view appears only between
     * 9 and 11 seconds later. HideBanner then removes it without any idle.
     */
    @Test
    public void bannerShowsTenSecondsLaterAndHides() {
        callJava("showBanner");
        assertTrue(AppStarter.messages("TalkingData").stream().anyMatch(m -> m.startsWith("event ShowBanner")));
        AppStarter.idle(Duration.ofSeconds(9));
        assertNull(AppStarter.findView(content(), "banner ad b_momoyu_banner"));
        AppStarter.idle(Duration.ofSeconds(2));
        assertNotNull(AppStarter.findView(content(), "banner ad b_momoyu_banner"));

        callJava("HideBanner");
        assertNull(AppStarter.findView(content(), "banner ad b_momoyu_banner"));
    }

    /**
     * The first show comes while the load is pending, sends nothing to the game, and readiness
     * still follows a second later. The second show sends AdShow. A click followed by 4 seconds
     * adds AdClick and AdSuccess, in that order, and removes the ad view.
     */
    @Test
    public void rewardVideoLoadsThenPlaysWithItsResultsSentToTheGame() {
        callJava("LoadRewardAd");
        assertFalse(activity.CallJavaDirect("IsAdRewardReady"));
        callJava("ShowRewardVideoAd");
        AppStarter.idle(Duration.ofSeconds(1));
        assertTrue(unityMessages().isEmpty());
        assertTrue(activity.CallJavaDirect("IsAdRewardReady"));

        callJava("ShowRewardVideoAd");
        assertEquals(List.of("UnitySendMessage GameSDK.HandleShowReawrdResult: AdShow"), unityMessages());
        AppStarter.findView(content(), "b_momoyu_reward").performClick();
        AppStarter.idle(Duration.ofSeconds(4));
        assertEquals(List.of("UnitySendMessage GameSDK.HandleShowReawrdResult: AdShow",
                "UnitySendMessage GameSDK.HandleShowReawrdResult: AdClick",
                "UnitySendMessage GameSDK.HandleShowReawrdResult: AdSuccess"), unityMessages());
        assertNull(AppStarter.findView(content(), "b_momoyu_reward"));
    }

    /**
     * The proxy's private videoId field is overwritten by reflection so that the load fails. At
     * least one message must reach the game, and every one must be the AdFail with code 400.
     */
    @Test
    public void rewardLoadFailureIsSentToTheGame() throws Exception {
        Object reward = ProxyAd.getInstance().getRewardProxyAd();
        Field videoId = reward.getClass().getDeclaredField("videoId");
        videoId.setAccessible(true);
        videoId.set(reward, "");

        callJava("LoadRewardAd");
        callJava("ShowRewardVideoAd");
        AppStarter.idle(Duration.ofSeconds(1));
        assertFalse(unityMessages().isEmpty());
        for (String message : unityMessages()) {
            assertEquals("UnitySendMessage GameSDK.HandleShowReawrdResult: AdFail|400|reward video failed", message);
        }
    }

    /**
     * The full-screen video is not ready right after LoadFullScreenAd, is ready a second later,
     * and is no longer ready once shown, so each show needs a new load.
     */
    @Test
    public void fullScreenVideoLoadsAndShows() {
        callJava("LoadFullScreenAd");
        assertFalse(activity.CallJavaDirect("IsFullScreenReady"));
        AppStarter.idle(Duration.ofSeconds(1));
        assertTrue(activity.CallJavaDirect("IsFullScreenReady"));

        callJava("ShowFullScreen");
        assertNotNull(AppStarter.findView(content(), "b_momoyu_full_video"));
        assertFalse(activity.CallJavaDirect("IsFullScreenReady"));
    }

    /**
     * The first ShowInsert finds nothing loaded and shows nothing. The second shows the ad, which
     * is gone within 4 seconds. Two loads are counted: the first load, and the one started when
     * the ad closes.
     */
    @Test
    public void interstitialLoadsOnTheFirstCallShowsOnTheNextAndLoadsAgainOnClose() {
        callJava("ShowInsert");
        AppStarter.idle(Duration.ofSeconds(1));
        assertNull(AppStarter.findView(content(), "b_momoyu_inter"));

        callJava("ShowInsert");
        assertNotNull(AppStarter.findView(content(), "b_momoyu_inter"));
        AppStarter.idle(Duration.ofSeconds(4));
        assertNull(AppStarter.findView(content(), "b_momoyu_inter"));
        assertEquals(2, count(AppStarter.messages("ATInterstitial"), "loaded b_momoyu_inter"));
    }

    /**
     * The native banner appears 2 seconds after the call, with the placement's placeholder inside.
     * Its close view removes it, and it returns within 65 seconds. The corner close then removes
     * it as well.
     */
    @Test
    public void nativeBannerShowsTwoSecondsLaterClosesAndComesBackAMinuteLater() {
        ProxyAd.getInstance().getNativeBannerProxyAd().showNativeBanner();
        AppStarter.idle(Duration.ofSeconds(2));
        View title = AppStarter.findView(content(), "native ad b_momoyu_native_banner");
        assertNotNull(title);
        View ad = (View) title.getParent();
        assertNotNull(AppStarter.findView(ad, "placeholder of placement b_momoyu_native_banner"));

        ad.findViewById(IdentifierGetter.getIDIndentifier(activity, "native_ad_close")).performClick();
        assertNull(AppStarter.findView(content(), "native ad b_momoyu_native_banner"));
        AppStarter.idle(Duration.ofSeconds(65));
        assertNotNull(AppStarter.findView(content(), "native ad b_momoyu_native_banner"));

        cornerClose("b_momoyu_native_banner").performClick();
        assertNull(AppStarter.findView(content(), "native ad b_momoyu_native_banner"));
    }

    /**
     * A hide before the 2-second delay cancels the pending show. A hide after the banner has
     * appeared keeps it from coming back over the next 65 seconds.
     */
    @Test
    public void nativeBannerHideDropsThePendingShowAndTheRefresh() {
        INativeBannerAd nativeBanner = ProxyAd.getInstance().getNativeBannerProxyAd();
        nativeBanner.showNativeBanner();
        nativeBanner.hideNativeBanner();
        AppStarter.idle(Duration.ofSeconds(2));
        assertNull(AppStarter.findView(content(), "native ad b_momoyu_native_banner"));

        nativeBanner.showNativeBanner();
        AppStarter.idle(Duration.ofSeconds(2));
        nativeBanner.hideNativeBanner();
        AppStarter.idle(Duration.ofSeconds(65));
        assertNull(AppStarter.findView(content(), "native ad b_momoyu_native_banner"));
    }

    /**
     * Destroying the activity stops the refresh, so over 125 seconds only the first load is
     * logged. A newly started activity then gets its own native banner on its next show.
     */
    @Test
    public void nativeBannerRefreshStopsWithTheActivityAndTheNextActivityShowsItsOwn() throws Exception {
        ProxyAd.getInstance().getNativeBannerProxyAd().showNativeBanner();
        AppStarter.idle(Duration.ofSeconds(2));
        controller.pause().stop().destroy();
        AppStarter.idle(Duration.ofSeconds(125));
        assertEquals(1, count(AppStarter.messages("ATNative"), "load b_momoyu_native_banner"));

        activity = (MainActivity) AppStarter.start().get();
        ProxyAd.getInstance().getNativeBannerProxyAd().showNativeBanner();
        AppStarter.idle(Duration.ofSeconds(2));
        assertNotNull(AppStarter.findView(content(), "native ad b_momoyu_native_banner"));
    }

    /**
     * A null listener is accepted. Closing starts the next load, so two loads are logged a second
     * later. The corner close on the second show reports "close" exactly once to its listener.
     */
    @Test
    public void nativeInterstitialLoadsShowsAndPreloadsTheNextOnClose() {
        INativeInsertAd nativeInsert = ProxyAd.getInstance().getNativeInsertProxyAd();
        nativeInsert.loadNativeInsert();
        AppStarter.idle(Duration.ofSeconds(1));
        nativeInsert.showNativeInsert(null);
        View title = AppStarter.findView(content(), "native ad b_momoyu_native_inter");
        assertNotNull(title);

        ((View) title.getParent()).findViewById(IdentifierGetter.getIDIndentifier(activity, "native_ad_close"))
                .performClick();
        assertNull(AppStarter.findView(content(), "native ad b_momoyu_native_inter"));
        AppStarter.idle(Duration.ofSeconds(1));
        assertEquals(2, count(AppStarter.messages("ATNative"), "loaded b_momoyu_native_inter"));

        List<String> results = new ArrayList<>();
        nativeInsert.showNativeInsert(recordingInto(results));
        cornerClose("b_momoyu_native_inter").performClick();
        assertNull(AppStarter.findView(content(), "native ad b_momoyu_native_inter"));
        assertEquals(List.of("close"), results);
    }

    /**
     * A show made right after loadNativeInsert, before the load completes, reports 400 at once and
     * starts a load of its own. Two loads are therefore logged a second later, and the next show
     * succeeds.
     */
    @Test
    public void nativeInterstitialShownBeforeItsLoadReportsTheFailureAndLoads() {
        INativeInsertAd nativeInsert = ProxyAd.getInstance().getNativeInsertProxyAd();
        nativeInsert.loadNativeInsert();
        List<String> results = new ArrayList<>();
        nativeInsert.showNativeInsert(recordingInto(results));
        assertEquals(List.of("400 native insert not ready"), results);
        AppStarter.idle(Duration.ofSeconds(1));
        assertEquals(2, count(AppStarter.messages("ATNative"), "loaded b_momoyu_native_inter"));
        nativeInsert.showNativeInsert(recordingInto(results));
        assertNotNull(AppStarter.findView(content(), "native ad b_momoyu_native_inter"));
    }
}
