/*
 * Rewarded video events passed to showReward, including a skip click and a failure with a code.
 */
package com.oo.sdk.proxy.listener;

public interface IRewardProxyListener {
    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdClickSkip();

    void onAdReward();

    void onAdShowFailed(int errCode, String errMsg);
}
