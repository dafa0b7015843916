/*
 * Native banner proxy, started by BusinessAd.init with the game's activity. The tests show it,
 * close it through its close views and hide it.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.INativeBannerProxyListener;

public interface INativeBannerAd {
    void initNativeBanner(Activity activity);

    void showNativeBanner();

    void hideNativeBanner();

    void setNativeBannerListener(INativeBannerProxyListener listener);

    void setNativeBannerContainer(ViewGroup nativeBannerContainer, ViewGroup.LayoutParams layoutParams);
}
