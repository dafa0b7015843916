/*
 * Rewarded video proxy, which BusinessAd drives through init, loadReward, isReady and showReward.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IRewardProxyListener;

public interface IRewardAd {
    void initReward(Activity activity);

    void loadReward();

    boolean isReady();

    void showReward(IRewardProxyListener rewardProxyListener);
}
