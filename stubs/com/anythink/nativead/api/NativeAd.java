/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAds;

/**
 * A loaded native ad. It is an express ad, drawn by the network as a placeholder, when its
 * placement id says "express"; else the app renders its material itself.
 */
public class NativeAd {
    private static final String TAG = "NativeAd";

    private final Context context;
    private final String placementId;
    private final ATAdInfo adInfo;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private View renderedView;

    NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        this.adInfo = new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventExListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void setAdDownloadListener(ATAppDownloadListener downloadListener) {
        // The placeholder downloads nothing.
    }

    public boolean isNativeExpress() {
        return placementId.contains("express");
    }

    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial(context, placementId);
    }

    /**
     * Puts the app's self-rendered view, or for an express ad a placeholder, into the ad view.
     */
    public void renderAdContainer(ATNativeAdView adView, View selfRenderView) {
        renderedView = selfRenderView;
        if (renderedView == null) {
            renderedView = StandInAds.placeholder(adView.getContext(), "native ad " + placementId, Color.rgb(46, 125, 50));
        }
        adView.addView(renderedView);
        Log.i(TAG, "render " + placementId);
    }

    /**
     * Makes the registered views report clicks and the registered close view report the close;
     * without prepare info the whole ad view takes clicks. The ad counts as seen from here.
     */
    public void prepare(final ATNativeAdView adView, ATNativePrepareInfo prepareInfo) {
        View.OnClickListener click = v -> {
            Log.i(TAG, "click " + placementId);
            eventListener.onAdClicked(adView, adInfo);
        };
        if (prepareInfo == null) {
            adView.setOnClickListener(click);
        } else {
            for (View view : prepareInfo.getClickViewList()) {
                view.setOnClickListener(click);
            }
            if (prepareInfo.getCloseView() != null) {
                prepareInfo.getCloseView().setOnClickListener(v -> {
                    Log.i(TAG, "close " + placementId);
                    dislikeListener.onAdCloseButtonClick(adView, adInfo);
                });
            }
        }
        Log.i(TAG, "impression " + placementId);
        eventListener.onAdImpressed(adView, adInfo);
    }

    /**
     * Lets go of the rendered view and the listeners.
     */
    public void destory() {
        Log.i(TAG, "destroy " + placementId);
        if (renderedView != null && renderedView.getParent() != null) {
            ((ViewGroup) renderedView.getParent()).removeView(renderedView);
        }
        renderedView = null;
        eventListener = null;
        dislikeListener = null;
    }
}
