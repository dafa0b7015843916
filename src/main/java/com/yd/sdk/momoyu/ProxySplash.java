/*
 * Shows a TopOn splash ad inside the calling activity, then hands over to the game's main
 * activity. initSplash must come first: it sets the splash layout, keeps the activity weakly and
 * finds the ad container. loadSplash requests the ad and shows it in that container as soon as it
 * loads. Load failure, timeout and dismissal all call actionHome, which starts the activity named
 * by the manifest meta-data "game_main" and finishes this one. showSplash only arms a ten-second
 * fallback to the same hand-over, and canJump, set by onResume and onPause, decides whether a
 * hand-over runs now or waits for the next resume.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.oo.sdk.proxy.ISplashAd;
import com.oo.sdk.proxy.listener.ISplashProxyListener;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ProxySplash implements ISplashAd {
    private FrameLayout adContainer;
    private ISplashProxyListener splashProxyListener;
    private ATSplashAd splashAd = null;
    /**
     * False until the first onResume, and false again while the activity is paused.
     */
    private boolean canJump = false;

    private String splashId;
    private WeakReference<Activity> weakReference;

    @Override
    public void initSplash(Activity activity) {
        // Replaces the activity's content with the layout named "ty_activity_splash", which must
        // hold the view with id "splash_container" looked up below.
        activity.setContentView(IdentifierGetter.getLayoutIndentifier(activity,"ty_activity_splash"));
        weakReference = new WeakReference<>(activity);
        splashId = PlacementIdUtil.getPlacements(weakReference.get(),"topon").get("ad_splash");
        adContainer = activity.findViewById(IdentifierGetter.getIDIndentifier(activity,"splash_container"));
    }

    private ATSplashAd loadAndShowSplashAd = null;

    @Override
    public void loadSplash() {
        //初始化开屏广告
        loadAndShowSplashAd = new ATSplashAd(weakReference.get(), splashId, null,
                new ATSplashExListener() {
                    @Override
                    public void onAdLoaded(boolean b) {
                        // A true flag returns without showing the ad or leaving the screen, so
                        // only the fallback posted by showSplash, if that was called, moves on.
                        if(b){
                            LogUtils.d("topon开屏广告请求成功, 但是没有返回广告");
                            return;
                        }
                        // Loading and showing form one step here, because showSplash does not show
                        // the ad itself.
                        loadAndShowSplashAd.show(weakReference.get(), adContainer);
                    }

                    @Override
                    public void onNoAdError(AdError adError) {
                        LogUtils.d("开屏加载失败错误码:"+adError.getCode()+", 开屏错误信息："+adError.getFullErrorInfo());
                        // Even with a 1 ms delay, the call goes through actionHome's canJump
                        // check, so a failure while paused only arms the flag.
                        actionHome(1L);
                    }

                    @Override
                    public void onAdShow(ATAdInfo atAdInfo) {
                        LogUtils.d("当前渠道:"+atAdInfo.toString());
                    }

                    @Override
                    public void onAdClick(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                        actionHome(1L);
                    }

                    @Override
                    public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {

                    }

                    @Override
                    public void onAdLoadTimeout() {
                        LogUtils.d("请求超时了");
                        actionHome(1L);
                    }

                    @Override
                    public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {

                    }
                }, 5000);

        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", 1080);
        localMap.put("key_height", 1920);
        localMap.put("ad_click_confirm_status", false);

        loadAndShowSplashAd.setLocalExtra(localMap);
        loadAndShowSplashAd.loadAd();
    }

    @Override
    public void showSplash() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            // This check makes the fallback do nothing once an earlier hand-over has finished the
            // activity or the activity has been collected.
            if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                actionHome(100L);
            }
        }, 10000L);
    }

    @Override
    public void setSplashListener(ISplashProxyListener splashProxyListener) {
        this.splashProxyListener = splashProxyListener;
    }

    @Override
    public void setSplashContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
    }

    @Override
    public void onResume() {
        // Example: an ad click pauses the activity and sets canJump false. The dismissal then
        // calls actionHome, which only sets canJump true, and resuming here finds it true and
        // hands over at once. On the very first resume canJump is still false, so only the flag is
        // set.
        if (canJump) {
            actionHome(0L);
        }
        canJump = true;
    }

    @Override
    public void onPause() {
        canJump = false;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * The hand-over runs only when canJump is true; otherwise the call is dropped and the flag
     * set, so the next resume or the next call proceeds. delayMillis is the postDelayed delay in
     * milliseconds.
     */
    private void actionHome(Long delayMillis) {
        if (!canJump) {
            canJump = true;
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing and nulling the container lets a second posted run skip this step.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer = null;
                }
                ApplicationInfo appInfo = null;
                try {
                    appInfo = weakReference.get().getPackageManager()
                            .getApplicationInfo(
                                    weakReference.get().getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo == null) {
                        return;
                    }
                    // The main activity's class name comes from the application's meta-data key
                    // "game_main" and is launched in this package as a MAIN/LAUNCHER intent.
                    String myActivity = appInfo.metaData.getString("game_main");
                    ComponentName componentName = new ComponentName(weakReference.get().getPackageName(), String.valueOf(myActivity));
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_MAIN);
                    it.addCategory(Intent.CATEGORY_LAUNCHER);
                    it.setComponent(componentName);
                    weakReference.get().startActivity(it);
                    // Finishing here is what makes the pending ten-second fallback in showSplash
                    // see isFinishing and stop.
                    weakReference.get().finish();
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package lookup fails, the error is only printed: no activity is
                    // started and the splash stays open.
                    e.printStackTrace();
                }

            }
        }, delayMillis);
    }
}
