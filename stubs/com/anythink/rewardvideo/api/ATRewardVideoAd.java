/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInAds;

/**
 * A load is answered a moment later; a shown video is a full-screen placeholder that takes clicks
 * and plays for a few seconds.
 */
public class ATRewardVideoAd {
    private static final String TAG = "ATRewardVideoAd";
    private static final long PLAY_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoExListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener downloadListener) {
        // The placeholder video downloads nothing.
    }

    public void load() {
        StandInAds.load(handler, TAG, placementId, error -> {
            if (error != null) {
                listener.onRewardedVideoAdFailed(error);
                return;
            }
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(final Activity activity) {
        final ATAdInfo adInfo = new ATAdInfo(placementId);
        if (!ready) {
            Log.i(TAG, "show " + placementId + ": not ready");
            listener.onRewardedVideoAdPlayFailed(new AdError("4001", "ad is not ready"), adInfo);
            return;
        }
        ready = false;
        final TextView video = StandInAds.placeholder(activity, "video ad\n" + placementId, Color.rgb(74, 20, 140));
        video.setOnClickListener(v -> listener.onRewardedVideoAdPlayClicked(adInfo));
        activity.addContentView(video, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i(TAG, "play start " + placementId);
        listener.onRewardedVideoAdPlayStart(adInfo);
        handler.postDelayed(() -> {
            Log.i(TAG, "play end " + placementId);
            listener.onReward(adInfo);
            listener.onRewardedVideoAdPlayEnd(adInfo);
            ((ViewGroup) video.getParent()).removeView(video);
            listener.onRewardedVideoAdClosed(adInfo);
        }, PLAY_MILLIS);
    }
}
