/*
 * Routes the game's ad, login and exit calls to the channel adapter that ProxyAd.getInstance()
 * returns, which has one proxy per ad type. init must run first: it starts the channel SDK, and
 * only once that reports success does it start each ad proxy with the same activity. The show,
 * load and ready methods then pass straight through to those proxies. login and exit are answered
 * here without the adapter: login succeeds at once, and exit asks through a confirmation dialog.
 */
package com.oo.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.listener.IExitProxyListener;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.proxy.listener.ILoginProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.LogUtils;
import com.yd.sdk.momoyu.ProxyAd;

/**
 * The game's entry to the ads, over the channel's adapter.
 */
public class BusinessAd {
    /**
     * Eager singleton, so every caller shares the one adapter, which is fetched once when the
     * class loads.
     */
    private static final BusinessAd INSTANCE = new BusinessAd();
    private final IBaseProxyAd proxyAd = ProxyAd.getInstance();

    private BusinessAd() {
    }

    public static BusinessAd getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the channel's SDK for the activity, then every ad adapter that the channel has.
     */
    public void init(final Activity activity) {
        // The ad proxies start inside the success callback, so none is given the activity before
        // the channel SDK is up. If the callback never comes, later show and load calls reach
        // proxies that never got the activity.
        proxyAd.getFormProxy().initSDK(activity, () -> {
            LogUtils.d("BusinessAd init success");
            proxyAd.getBannerProxyAd().initBanner(activity);
            proxyAd.getInsertProxyAd().initInsert(activity);
            proxyAd.getRewardProxyAd().initReward(activity);
            proxyAd.getFullVideoProxyAd().initFullVideo(activity);
            proxyAd.getNativeBannerProxyAd().initNativeBanner(activity);
            proxyAd.getNativeInsertProxyAd().initNativeInsert(activity);
        });
    }

    /**
     * The channel has no account proxy, so the player is logged in at once.
     */
    public void login(Activity activity, ILoginProxyListener listener) {
        // The listener is called synchronously on the caller's thread, so onLoginFailed is never
        // reached and the activity goes unused.
        LogUtils.d("BusinessAd login success");
        listener.onLoginSuccess();
    }

    public void showBanner() {
        proxyAd.getBannerProxyAd().showBanner();
    }

    public void hideBanner() {
        proxyAd.getBannerProxyAd().hideBanner();
    }

    public void showReward(IRewardProxyListener listener) {
        proxyAd.getRewardProxyAd().showReward(listener);
    }

    public void showFullVideo(IFullVideoProxyListener listener) {
        proxyAd.getFullVideoProxyAd().showFullVideo(listener);
    }

    public void showInsert(IInsertProxyListener listener) {
        proxyAd.getInsertProxyAd().showInsert(listener);
    }

    public void loadReward() {
        proxyAd.getRewardProxyAd().loadReward();
    }

    public void loadFullVideo() {
        proxyAd.getFullVideoProxyAd().loadFullVideo();
    }

    public boolean isReadyReward() {
        return proxyAd.getRewardProxyAd().isReady();
    }

    public boolean isReadyFullVideo() {
        return proxyAd.getFullVideoProxyAd().isReady();
    }

    /**
     * Asks the player to confirm leaving the game.
     */
    public void exit(Activity activity, final IExitProxyListener listener) {
        LogUtils.d("BusinessAd exit: asking to confirm");
        // The dialog is not cancelable, so back or an outside tap cannot close it. The player must
        // press a button, and that calls exactly one of the listener's two methods. The texts are
        // string resources looked up by name in the app.
        new AlertDialog.Builder(activity)
                .setMessage(IdentifierGetter.getStringIdentifier(activity, "exit_message"))
                .setCancelable(false)
                .setPositiveButton(IdentifierGetter.getStringIdentifier(activity, "exit_confirm"),
                        (dialog, which) -> listener.onExitSuccess())
                .setNegativeButton(IdentifierGetter.getStringIdentifier(activity, "exit_cancel"),
                        (dialog, which) -> listener.onExitCancel())
                .show();
    }
}
