/*
 * BusinessAd.exit calls exactly one of these, through its dialog's buttons.
 */
package com.oo.sdk.proxy.listener;

public interface IExitProxyListener {
    void onExitSuccess();

    void onExitCancel();
}
