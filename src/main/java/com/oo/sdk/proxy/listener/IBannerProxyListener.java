/*
 * Callbacks from a banner proxy when its banner shows or closes.
 */
package com.oo.sdk.proxy.listener;

public interface IBannerProxyListener {
    void showBanner();

    void closeBanner();
}
