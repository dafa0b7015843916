/*
 * Banner proxy. BusinessAd starts it in init and then only shows and hides it; it never calls the
 * listener or container setters.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.IBannerProxyListener;

public interface IBannerAd {
    void initBanner(Activity activity);

    void showBanner();

    void hideBanner();

    void setBannerListener(IBannerProxyListener bannerProxyListener);

    void setBannerContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams);
}
