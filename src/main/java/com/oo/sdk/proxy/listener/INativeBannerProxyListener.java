/*
 * Callback told when a native banner is closed.
 */
package com.oo.sdk.proxy.listener;

public interface INativeBannerProxyListener {
    void closeNativeBanner();
}
