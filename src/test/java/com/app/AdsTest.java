package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.oo.sdk.proxy.INativeInsertAd;
import com.oo.sdk.utils.IdentifierGetter;
import com.yd.sdk.momoyu.ProxyAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        activity = (MainActivity) AppStarter.start().get();
    }

    private View content() {
        return activity.getWindow().getDecorView();
    }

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
    }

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
    }
}
