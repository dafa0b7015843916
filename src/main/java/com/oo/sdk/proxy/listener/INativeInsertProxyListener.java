/*
 * Native interstitial results. The tests record "close" and "400 native insert not ready".
 */
package com.oo.sdk.proxy.listener;

public interface INativeInsertProxyListener {
    void onNativeInsertClose();

    void onNativeInsertShowFailed(int errCode, String errMsg);
}
