/*
 * Splash proxy. SplashActivity calls initSplash, loadSplash and showSplash in that order in
 * onCreate. It then forwards its resume, pause and destroy callbacks and its permission results.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.ISplashProxyListener;

/**
 * The channel's splash; the launcher activity hands its lifecycle on to it.
 */
public interface ISplashAd {
    void initSplash(Activity activity);

    void loadSplash();

    void showSplash();

    void setSplashListener(ISplashProxyListener splashProxyListener);

    void setSplashContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onResume();

    void onPause();

    void onDestroy();
}
