/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.StandInAds;

import java.util.Map;

/**
 * Loads native ads: a request is answered a moment later, and each loaded ad is handed out once.
 */
public class ATNative {
    private static final String TAG = "ATNative";

    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loadedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        // The adapters size the ad view themselves; the placeholder fills it.
    }

    public void makeAdRequest() {
        StandInAds.load(new Handler(Looper.getMainLooper()), TAG, placementId, error -> {
            if (error != null) {
                listener.onNativeAdLoadFail(error);
                return;
            }
            loadedAd = new NativeAd(context, placementId);
            listener.onNativeAdLoaded();
        });
    }

    /**
     * The loaded ad, or null when none is loaded or it has been handed out already.
     */
    public NativeAd getNativeAd() {
        NativeAd nativeAd = loadedAd;
        loadedAd = null;
        return nativeAd;
    }
}
