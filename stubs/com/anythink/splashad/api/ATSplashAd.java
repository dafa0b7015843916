/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAds;

import java.util.Map;

/**
 * A splash that loads a moment after loadAd; shown, it is a placeholder with its placement id on
 * it that dismisses itself a few seconds later.
 */
public class ATSplashAd {
    private static final String TAG = "ATSplashAd";
    private static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashExListener listener;
    private boolean ready;

    /**
     * fetchAdTimeout is ignored here, so onAdLoadTimeout never fires; TopOn uses it to time the
     * load out.
     */
    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashExListener listener,
                      int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        // The placeholder fills the container it is shown in, whatever size is asked for.
    }

    public void loadAd() {
        StandInAds.load(handler, TAG, placementId, error -> {
            if (error != null) {
                listener.onNoAdError(error);
                return;
            }
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, final ViewGroup container) {
        if (!ready) {
            Log.i(TAG, "show " + placementId + ": not ready");
            return;
        }
        ready = false;
        final ATAdInfo adInfo = new ATAdInfo(placementId);
        TextView splash = StandInAds.placeholder(activity, "splash ad\n" + placementId, Color.rgb(21, 101, 192));
        splash.setOnClickListener(v -> listener.onAdClick(adInfo));
        container.addView(splash, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i(TAG, "show " + placementId);
        listener.onAdShow(adInfo);
        handler.postDelayed(() -> {
            Log.i(TAG, "dismiss " + placementId);
            listener.onAdDismiss(adInfo, new ATSplashAdExtraInfo());
        }, SHOW_MILLIS);
    }
}
