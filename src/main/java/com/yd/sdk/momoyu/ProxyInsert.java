/*
 * Loads and shows interstitial ads with ATInterstitial and passes their events to an
 * IInsertProxyListener. initInsert has to run first, to keep the Activity and read the "ad_inter"
 * placement id. showInsert stores the listener and shows the current ad object if one exists;
 * otherwise it only starts a load. Every close starts a new load, so after the first load one ad
 * object stays in circulation. Load failure, click, show and close map to onInsertShowFailed with
 * code 400, onInsertClick, onInsertShow and onInsertClose.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.content.Context;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.utils.PlacementIdUtil;

import java.lang.ref.WeakReference;

public class ProxyInsert implements IInsertAd {
    /**
     * Replaced by every loadInsert; isReady and showInsert act on the latest one.
     */
    private ATInterstitial mInterstitialAd;
    private IInsertProxyListener mInsertProxyListener;
    private WeakReference<Activity> weakReference;
    private String insertId;

    @Override
    public void initInsert(Activity activity) {
        weakReference = new WeakReference<Activity>(activity);
        insertId = PlacementIdUtil.getPlacements(activity, ProxyConstant.CHANNEL_ALIAS).get("ad_inter");
    }

    @Override
    public void loadInsert() {
        // Unlike the full-video ad, this ad object is built with the Activity itself rather than
        // its application context.
        mInterstitialAd = new ATInterstitial(weakReference.get(), insertId);
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // A load failure reaches the host as a show failure with code 400 and the text
                // "load fail", but only while a listener is set, that is between a showInsert and
                // the next close.
                if (mInsertProxyListener != null)
                    mInsertProxyListener.onInsertShowFailed(400, "load fail");
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                if (mInsertProxyListener != null)
                    mInsertProxyListener.onInsertClick();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                if (mInsertProxyListener != null)
                    mInsertProxyListener.onInsertShow();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (mInsertProxyListener != null)
                    mInsertProxyListener.onInsertClose();

                // Every close triggers a fresh load, so the next showInsert normally finds an ad
                // object waiting. The shown ad's listener is let go first, so that a failure of
                // that load is not reported as its show failing.
                mInsertProxyListener = null;
                loadInsert();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });
        mInterstitialAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long l, String s, String s1) {

            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String s, String s1) {

            }
        });
        mInterstitialAd.load();
    }

    @Override
    public void showInsert(IInsertProxyListener iInsertProxyListener) {
        mInsertProxyListener = iInsertProxyListener;
        // With no ad object the call only starts a load; nothing is shown, and the stored listener
        // can hear a load failure but no show from this call.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(weakReference.get());
        } else {
            loadInsert();
        }
    }

    @Override
    public boolean isReady() {
        // False before the first load; after that the SDK's readiness check for the latest ad
        // object decides.
        return mInterstitialAd != null ? mInterstitialAd.isAdReady() : false;
    }


}
