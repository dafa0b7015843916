/*
 * Native interstitial proxy. showNativeInsert accepts a null listener and, for an ad that is not
 * loaded, reports a 400 failure.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.INativeInsertProxyListener;

public interface INativeInsertAd {
    void initNativeInsert(Activity activity);

    void loadNativeInsert();

    void showNativeInsert(INativeInsertProxyListener nativeInsertProxyListener);

    boolean isReady();
}
