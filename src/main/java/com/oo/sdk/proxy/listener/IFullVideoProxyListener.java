/*
 * Full-screen video events reported through showFullVideo, with a code and message on failure.
 */
package com.oo.sdk.proxy.listener;

public interface IFullVideoProxyListener {
    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdReward();

    void onAdShowFailed(int errCode, String errMsg);
}
