package com.oo.sdk.proxy;

/**
 * What a channel adapter hands to the host SDK: one proxy per ad type, null where the channel has none.
 */
public interface IBaseProxyAd {
    IBannerAd getBannerProxyAd();

    IInsertAd getInsertProxyAd();

    IInsertVideoAd getgetInsertVideoProxyAd();

    IRewardAd getRewardProxyAd();

    ISplashAd getSplashProxyAd();

    IFullVideoAd getFullVideoProxyAd();

    /**
     * BusinessAd and SplashActivity start the channel's SDKs through this before using any ad.
     */
    IFormProxy getFormProxy();

    INativeAd getNativeProxyAd();

    IAccount getAccountProxy();

    INativeInsertAd getNativeInsertProxyAd();

    INativeBannerAd getNativeBannerProxyAd();
}
