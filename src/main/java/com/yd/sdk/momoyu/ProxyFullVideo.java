/*
 * Presents full-screen video ads through the rewarded-video API of the ad SDK and passes their
 * events to an IFullVideoProxyListener. initFullVideo has to run first, to keep the Activity and
 * read the "ad_full_video" placement id. loadFullVideo builds a new ATRewardVideoAd, attaches
 * listeners and starts loading, and showFullVideo stores the listener and shows that ad. Load and
 * play failures both reach the listener as onAdShowFailed with code 400; play start, click, reward
 * and close map to onAdShow, onAdClick, onAdReward and onAdClose.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.content.Context;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

import java.lang.ref.WeakReference;
import java.util.Date;

public class ProxyFullVideo implements IFullVideoAd {

    /**
     * Read at the moment each event fires, so a load that fails before the first showFullVideo
     * reaches no listener, and later events go to whichever listener the latest show stored.
     */
    private IFullVideoProxyListener mFullVideoProxyListener;
    private ATRewardVideoAd mRewardVideoAd;
    private long lastShowFullVideoTime = 0;
    private WeakReference<Activity> weakReference;
    private boolean isReady = false;
    private String fullVideoId;

    @Override
    public void initFullVideo(Activity activity) {
        lastShowFullVideoTime = new Date().getTime();
        weakReference = new WeakReference<Activity>(activity);
        fullVideoId = PlacementIdUtil.getPlacements(activity, ProxyConstant.CHANNEL_ALIAS).get("ad_full_video");
    }


    @Override
    public void loadFullVideo() {
        LogUtils.d("加载全屏视频");
        // Built with the application context rather than the Activity; each call replaces the ad
        // object that isReady and showFullVideo act on.
        mRewardVideoAd = new ATRewardVideoAd(weakReference.get().getApplicationContext(), fullVideoId);
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                LogUtils.d("onDeeplinkCallback ");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogUtils.d("全屏视频 onRewardedVideoAdFailed，errcode:" + adError.getCode()
                        + ", errMsg:" + adError.getDesc());
                if (mFullVideoProxyListener != null) {
                    // The listener always gets 400 here; the SDK's own error code is only logged,
                    // while its description is passed on.
                    mFullVideoProxyListener.onAdShowFailed(400, adError.getDesc());
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onAdShow();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                LogUtils.d("全屏视频 onRewardedVideoAdPlayFailed，errcode:" + adError.getCode()
                        + ", errMsg:" + adError.getDesc());
                if (mFullVideoProxyListener != null) {
                    // A failure during playback is reported the same way as a failed load, so the
                    // listener cannot tell the two apart.
                    mFullVideoProxyListener.onAdShowFailed(400, adError.getDesc());
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                LogUtils.d("全屏视频 关闭");
                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onAdClose();
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                LogUtils.d("全屏视频 点击");
                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onAdClick();
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                // Rewards are passed on as they come; the again-play callbacks below do nothing,
                // so a second play sends no event through this listener.
                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onAdReward();
                }
            }

            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });
        mRewardVideoAd.setAdDownloadListener(new ATAppDownloadListener() {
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
        mRewardVideoAd.load();
    }

    @Override
    public boolean isReady() {
        // False until loadFullVideo has created an ad object; after that the SDK's readiness check
        // for the latest object decides.
        return mRewardVideoAd != null ? mRewardVideoAd.isAdReady() : false;
    }

    @Override
    public void showFullVideo(IFullVideoProxyListener iFullVideoProxyListener) {
        LogUtils.d("showFullVideo");
        mFullVideoProxyListener = iFullVideoProxyListener;
        // When no ad object exists yet, one is created and its load started, and show is then
        // called on it within the same call.
        if (mRewardVideoAd == null) {
            LogUtils.d("请先请求topon全屏视频");
            loadFullVideo();
        }
        // show gets the Activity kept by initFullVideo, not the application context used for
        // loading.
        mRewardVideoAd.show(weakReference.get());
    }
}
