/*
 * Acts as the single entry point that hands out one implementation per ad kind. getInstance
 * returns an eagerly built singleton, and each getter returns a field of the one-constant
 * ProxyAdHolder enum. The JVM builds that constant once, on the first getter call, so every caller
 * shares the same implementation objects for the life of the process. The getters for insert
 * video, native and account return null.
 */
package com.yd.sdk.momoyu;

import com.oo.sdk.proxy.IAccount;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IFormProxy;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.IInsertVideoAd;
import com.oo.sdk.proxy.INativeAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.INativeInsertAd;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.ISplashAd;

public class ProxyAd implements IBaseProxyAd {


    /**
     * Built during class initialization, so getInstance needs no locking and always returns this
     * same object.
     */
    private static final ProxyAd PROXY_AD = new ProxyAd();

    private ProxyAd() {
    }

    public static ProxyAd getInstance() {
        return PROXY_AD;
    }

    @Override
    public IBannerAd getBannerProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.bannerAd;
    }

    @Override
    public IInsertAd getInsertProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.insertAd;
    }

    @Override
    public IInsertVideoAd getgetInsertVideoProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.insertVideoAd;
    }

    @Override
    public IRewardAd getRewardProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.rewardAd;
    }

    @Override
    public ISplashAd getSplashProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.splashAd;
    }

    @Override
    public IFullVideoAd getFullVideoProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.fullVideoAd;
    }

    @Override
    public IFormProxy getFormProxy() {
        return ProxyAdHolder.PROXYADHOLDER.formProxy;
    }

    @Override
    public INativeAd getNativeProxyAd() {
        // Returns null for the same reason, since the holder's native slot is null.
        return ProxyAdHolder.PROXYADHOLDER.nativeAd;
    }

    @Override
    public IAccount getAccountProxy() {
        // Returns null as well, because no account implementation is passed to the holder.
        return ProxyAdHolder.PROXYADHOLDER.account;
    }

    @Override
    public INativeInsertAd getNativeInsertProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.nativeInsertAd;
    }

    @Override
    public INativeBannerAd getNativeBannerProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.nativeBannerAd;
    }

    /**
     * A single-constant enum gives lazy, once-only construction of every implementation; Java runs
     * enum initialization once, even when the first accesses race.
     */
    private enum ProxyAdHolder {
        /**
         * The arguments are positional and must follow the constructor order: form, banner,
         * insert, reward, fullVideo, insertVideo, native, splash, account, nativeBanner,
         * nativeInsert. The nulls leave insertVideo, native and account unset.
         */
        PROXYADHOLDER(
                new FormProxy(),
                new ProxyBanner(),
                new ProxyInsert(),
                new ProxyReward(),
                new ProxyFullVideo(),
                null,
                null,
                new ProxySplash(),
                null,
                new ProxyNativeBanner(),
                new ProxyNativeInsert());


        /**
         * The fields' declaration order differs from the constructor's parameter order; only the
         * parameter order decides which argument lands where.
         */
        public IBannerAd bannerAd;
        public IFormProxy formProxy;
        public IInsertAd insertAd;
        public IRewardAd rewardAd;
        public IFullVideoAd fullVideoAd;
        public IInsertVideoAd insertVideoAd;
        public INativeAd nativeAd;
        public ISplashAd splashAd;
        public IAccount account;
        public INativeBannerAd nativeBannerAd;
        public INativeInsertAd nativeInsertAd;

        /**
         * Each parameter is copied to the field of the same name, so the order of the assignments
         * has no effect.
         */
        ProxyAdHolder(IFormProxy formProxy, IBannerAd bannerAd, IInsertAd insertAd, IRewardAd rewardAd, IFullVideoAd fullVideoAd, IInsertVideoAd insertVideoAd, INativeAd nativeAd, ISplashAd splashAd, IAccount account, INativeBannerAd nativeBannerAd, INativeInsertAd nativeInsertAd) {
            this.formProxy = formProxy;
            this.bannerAd = bannerAd;
            this.insertAd = insertAd;
            this.insertVideoAd = insertVideoAd;
            this.rewardAd = rewardAd;
            this.fullVideoAd = fullVideoAd;
            this.nativeAd = nativeAd;
            this.splashAd = splashAd;
            this.account = account;
            this.nativeBannerAd = nativeBannerAd;
            this.nativeInsertAd = nativeInsertAd;
        }
    }
}
