/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.banner.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATBannerExListener {
    void onDeeplinkCallback(boolean isRefresh, ATAdInfo adInfo, boolean isSuccess);

    void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo);

    void onBannerLoaded();

    void onBannerFailed(AdError adError);

    void onBannerClicked(ATAdInfo adInfo);

    void onBannerShow(ATAdInfo adInfo);

    void onBannerClose(ATAdInfo adInfo);

    void onBannerAutoRefreshed(ATAdInfo adInfo);

    void onBannerAutoRefreshFail(AdError adError);
}
