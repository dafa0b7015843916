/*
 * Adapts a TopOn rewarded-video ad to the IRewardAd interface. initReward must run first, because
 * it stores the activity, the application context and the placement id that loadReward and
 * showReward use. loadReward builds a new ATRewardVideoAd and attaches a listener. That listener
 * forwards show, click, reward, close and failure events to whatever IRewardProxyListener
 * showReward last stored, and the ad then starts loading. After each close the listener is dropped
 * and a new load begins, so the ad object is replaced once per shown ad.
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
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

import java.lang.ref.WeakReference;

public class ProxyReward implements IRewardAd {
    /**
     * Replaced on every loadReward call; it is null until the first call, which is the case
     * isReady checks for.
     */
    private ATRewardVideoAd mRewardVideoAd;
    private WeakReference<Activity> weakReference;
    /**
     * Set by showReward and cleared on close. Every callback checks it for null because events
     * from a load started with no pending show request arrive with no listener.
     */
    private IRewardProxyListener mRewardProxyListener;
    private String videoId;
    private Context context;

    @Override
    public void initReward(Activity activity) {
        // Only a weak reference is held, so this object does not keep the activity alive. Loads
        // use the application context, which outlives it.
        weakReference = new WeakReference<>(activity);
        context = activity.getApplicationContext();
        // Read under the key "ad_reward" from the placements returned for "topon"; loadReward
        // passes it unchanged to each new ad object.
        videoId = PlacementIdUtil.getPlacements(activity,"topon").get("ad_reward");
    }

    @Override
    public void loadReward() { //视频广告初始化
        //视频广告声明和请求
        mRewardVideoAd = new ATRewardVideoAd(context, videoId);
        //视频广告的加载监听
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.d("topon onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogUtils.d("topon激励视频加载失败, 错误码:" + adError.getCode() + ", 错误信息:" + adError.getDesc());
                LogUtils.d("topon激励视频播放失败, getFullErrorInfo:" + adError.getFullErrorInfo() + ", 平台错误码:" + adError.getPlatformCode() + "，平台错误信息：" + adError.getPlatformMSG());
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdShowFailed(400, "reward video failed");
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdShow();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                LogUtils.d("topon激励视频播放失败, 错误码:" + adError.getCode() + ", 错误信息:" + adError.getDesc());
                LogUtils.d("topon激励视频播放失败, getFullErrorInfo:" + adError.getFullErrorInfo() + ", 平台错误码:" + adError.getPlatformCode() + "，平台错误信息：" + adError.getPlatformMSG());
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdShowFailed(400, "reward video failed");
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdClose();
                }
                // Reloading right after close prepares the next ad, so a later showReward can find
                // isReady true. The shown ad's listener is let go first: a failure of that load is
                // no failure of the ad that was shown.
                mRewardProxyListener = null;
                loadReward();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdClick();
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdReward();
                }
            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                LogUtils.d("topon激励视频 onRewardedVideoAdAgainPlayFailed, 错误码:" + adError.getCode() + ", 错误信息:" + adError.getDesc());
                LogUtils.d("topon激励视频播放失败, getFullErrorInfo:" + adError.getFullErrorInfo() + ", 平台错误码:" + adError.getPlatformCode() + "，平台错误信息：" + adError.getPlatformMSG());
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }
        });
        // Every download callback is empty, so download progress is neither logged nor forwarded.
        mRewardVideoAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String s, String s1) {
            }
        });
        //发起视频广告请求
        mRewardVideoAd.load();
    }

    @Override
    public boolean isReady() {
        // The null check covers calls made before the first loadReward; after that, readiness is
        // whatever the newest ad object reports.
        return mRewardVideoAd != null && mRewardVideoAd.isAdReady();
    }

    /**
     * 展示激励视频广告，未就绪时重新加载
     */
    @Override
    public void showReward(IRewardProxyListener rewardProxyListener) {
        // Stored before the ready check, so callbacks from either the show or the fallback load
        // reach this listener.
        mRewardProxyListener = rewardProxyListener;
        if (isReady()) {
            // Shown on the activity given to initReward, read through the weak reference.
            mRewardVideoAd.show(weakReference.get());
        } else {
            // With no ad ready, a new load replaces the current ad object, and this call shows
            // nothing.
            loadReward();
        }
    }
}
