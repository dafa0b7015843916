/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAds;

/**
 * A banner that, a moment after loadAd, shows a placeholder with its placement id on it.
 */
public class ATBannerView extends FrameLayout {
    private static final String TAG = "ATBannerView";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener downloadListener) {
        // The placeholder downloads nothing.
    }

    public void loadAd() {
        StandInAds.load(handler, TAG, placementId, error -> {
            if (error != null) {
                listener.onBannerFailed(error);
                return;
            }
            final ATAdInfo adInfo = new ATAdInfo(placementId);
            TextView banner = StandInAds.placeholder(getContext(), "banner ad " + placementId, Color.rgb(0, 105, 92));
            banner.setPadding(48, 24, 48, 24);
            banner.setOnClickListener(v -> listener.onBannerClicked(adInfo));
            removeAllViews();
            addView(banner);
            listener.onBannerLoaded();
            Log.i(TAG, "show " + placementId);
            listener.onBannerShow(adInfo);
        });
    }

    /**
     * Stops a pending load and lets go of the placeholder and the listener.
     */
    public void destroy() {
        Log.i(TAG, "destroy " + placementId);
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        listener = null;
    }
}
