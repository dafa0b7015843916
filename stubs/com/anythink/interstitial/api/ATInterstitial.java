/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.interstitial.api;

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
 * A load is answered a moment later; a shown interstitial is a placeholder over the activity that
 * takes clicks and closes itself a few seconds later.
 */
public class ATInterstitial {
    private static final String TAG = "ATInterstitial";
    private static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialExListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener downloadListener) {
        // The placeholder downloads nothing.
    }

    public void load() {
        StandInAds.load(handler, TAG, placementId, error -> {
            if (error != null) {
                listener.onInterstitialAdLoadFail(error);
                return;
            }
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(final Activity activity) {
        if (!ready) {
            Log.i(TAG, "show " + placementId + ": not ready");
            listener.onInterstitialAdVideoError(new AdError("4001", "ad is not ready"));
            return;
        }
        ready = false;
        final ATAdInfo adInfo = new ATAdInfo(placementId);
        final TextView ad = StandInAds.placeholder(activity, "interstitial ad\n" + placementId, Color.rgb(230, 81, 0));
        ad.setOnClickListener(v -> listener.onInterstitialAdClicked(adInfo));
        activity.addContentView(ad, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i(TAG, "show " + placementId);
        listener.onInterstitialAdShow(adInfo);
        handler.postDelayed(() -> {
            Log.i(TAG, "close " + placementId);
            ((ViewGroup) ad.getParent()).removeView(ad);
            listener.onInterstitialAdClose(adInfo);
        }, SHOW_MILLIS);
    }
}
