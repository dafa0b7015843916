/*
 * Shows a banner ad anchored bottom-centre over the host Activity's content. initBanner has to run
 * first: it keeps a weak reference to the Activity, reads the "ad_banner" placement id and adds a
 * wrap-content FrameLayout to the Activity's content view. showBanner then destroys any earlier
 * ATBannerView, puts a new one in that container, wires its listeners and starts a load. The close
 * callback clears the container and destroys the view, and the host's IBannerProxyListener hears
 * only of impressions and closes.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;

import java.lang.ref.WeakReference;

public class ProxyBanner implements IBannerAd {

    /**
     * Created by initBanner and attached to the Activity; every banner view is placed inside it.
     */
    private FrameLayout container;
    private FrameLayout.LayoutParams layoutParams;

    private ATBannerView mBannerView;
    private static final int Banner_MSG = 0x100035;
    private IBannerProxyListener mBannerListener;
    private static final long refreshBannerTime = 1000 * 60 * 3;
    private WeakReference<Activity> weakReference;
    private static final int CHECK_NETWORK = 0x11;
    private String bannerId;

    @Override
    public void initBanner(Activity activity) {
        weakReference = new WeakReference<Activity>(activity);
        bannerId = PlacementIdUtil.getPlacements(activity, ProxyConstant.CHANNEL_ALIAS).get("ad_banner");
        container = new FrameLayout(weakReference.get());
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        container.removeAllViews();
        // Each call adds a further container to the Activity, so calling initBanner once per
        // Activity keeps a single banner slot.
        activity.addContentView(container, layoutParams);
    }

    /**
     * Every call destroys the old ATBannerView, creates a new one and replaces whatever the
     * container held.
     */
    @Override
    public void showBanner() {
        // Releases a banner still held from an earlier showBanner before the field is overwritten.
        destroyBannerAd();

        // showBanner depends on initBanner having run, because weakReference, bannerId and
        // container are set only there.
        mBannerView = new ATBannerView(weakReference.get());
        mBannerView.setPlacementId(bannerId);

        if (container != null) {
            // Removing all children also drops a view left from a previous call, so the container
            // holds just the new banner.
            container.removeAllViews();
        }
        container.addView(mBannerView, layoutParams);

        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {
                LogUtils.d("普通banner onDeeplinkCallback");
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                LogUtils.d("普通banner onDownloadConfirm");
            }

            @Override
            public void onBannerLoaded() {
                LogUtils.d("普通banner onBannerLoaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // A failed load destroys the view and clears the field; the host listener gets no
                // callback for it.
                destroyBannerAd();
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                LogUtils.d("普通banner onBannerClicked");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                LogUtils.d("普通banner onBannerShow");
                // The host is told of the banner only when an impression is reported, not when
                // loading finishes.
                if (mBannerListener != null) {
                    mBannerListener.showBanner();
                }

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                LogUtils.d("普通banner 关闭");

                //将bannerview从父布局中移除
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
                // After the view is detached, the container is cleared and the view released
                // before the host hears of the close, leaving the slot empty for the next
                // showBanner.
                container.removeAllViews();
                destroyBannerAd();
                if (mBannerListener != null) {
                    mBannerListener.closeBanner();
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                LogUtils.d("普通banner onBannerAutoRefreshed");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                LogUtils.d("banner Refresh Fail"
                        + ", Platform code:" + adError.getPlatformCode()
                        + ", Platform msg:" + adError.getPlatformMSG());
            }
        });
        mBannerView.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long l, String s, String s1) {

            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String s, String s1) {

            }
        });
        mBannerView.loadAd();
    }


    @Override
    public void hideBanner() {
        //销毁bannerview
        if (mBannerView != null) {
            // Unlike destroyBannerAd, this leaves the destroyed view in mBannerView; the next
            // showBanner destroys it again and then replaces it.
            mBannerView.destroy();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public void setBannerListener(IBannerProxyListener iBannerProxyListener) {
        mBannerListener = iBannerProxyListener;
    }



    /**
     * Does nothing: the banner always goes into the container that initBanner created.
     */
    @Override
    public void setBannerContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
    }

    /**
     * 销毁banner
     */
    public void destroyBannerAd() {
        // Clearing the field makes a second call do nothing, which matters because showBanner,
        // onBannerFailed and onBannerClose can each call this.
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }

}
