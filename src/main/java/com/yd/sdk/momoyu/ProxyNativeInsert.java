/*
 * Shows a native interstitial ad centred over an activity and loads the next one once it is
 * closed. initNativeInsert must run first: it stores the activity weakly, reads the placement id
 * and adds a centred container. loadNativeInsert sizes the ad for the current orientation, stores
 * the sizes in a shared static map and starts a request. showNativeInsert takes the ad the last
 * loader holds, renders it into one reused ATNativeAdView with a close button on top, and reports
 * failure through the caller's listener when there is nothing to show or rendering fails. Closing
 * empties the container and starts the next load.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.oo.sdk.proxy.INativeInsertAd;
import com.oo.sdk.proxy.listener.INativeInsertProxyListener;
import com.oo.sdk.utils.DisplayUtil;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.yd.sdk.momoyu.utils.SelfRenderViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProxyNativeInsert implements INativeInsertAd {
    private WeakReference<Activity> weakReference;
    /**
     * Set by each show; load failures are also reported through it, so before the first show they
     * go unreported.
     */
    public INativeInsertProxyListener listener;
    private String nativeInsertId;
    /**
     * Centred wrap-content layer in the activity's content; the ad view sits in it.
     */
    private FrameLayout container;
    /**
     * The loader from the most recent loadNativeInsert; showNativeInsert reads its ad, and it
     * stays null until the first load.
     */
    ATNative atNative;
    /**
     * Cleared and refilled on each successful load, so it holds at most the latest loader.
     */
    List<ATNative> adList = new ArrayList<>();
    /**
     * Reused for every show in the same activity and emptied before each render.
     */
    ATNativeAdView anyThinkNativeAdView;
    /**
     * Static, so shared by every instance; each load overwrites its keys before handing it to the
     * SDK.
     */
    public static Map<String, Object> localMap = new HashMap<>();
    public String alias;

    private long mistouchCount = 0;

    /**
     * Pixel size of the ad view, set by loadNativeInsert and reused by showNativeInsert; 0 until
     * the first load.
     */
    int adViewWidth = 0, adViewHeight = 0;

    @Override
    public void initNativeInsert(Activity activity) {
        weakReference = new WeakReference<>(activity);
        // A missing "ad_native_inter" key gives a null id.
        nativeInsertId = PlacementIdUtil.getPlacements(activity, "topon").get("ad_native_inter");

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        container = new FrameLayout(activity);
        activity.addContentView(container, lp);
        // The ad view and close button of an earlier activity stay in its container; this
        // activity's first show builds its own.
        anyThinkNativeAdView = null;
        mCloseView = null;
    }

    @Override
    public void loadNativeInsert() {

        //注意这里的单位是px
        if (isLandscape(container.getContext())) {
            adViewWidth = DisplayUtil.dip2px(container.getContext(), 405);
            adViewHeight = DisplayUtil.dip2px(container.getContext(), 325);
        } else {
            int scaleDpMargin = DisplayUtil.dip2px(weakReference.get(), 8);
            int scaleDP = DisplayUtil.dip2px(weakReference.get(), 320);
            int screenWidth = weakReference.get().getResources().getDisplayMetrics().widthPixels;
            adViewWidth = screenWidth - scaleDpMargin * 2;
            adViewHeight = scaleDP - scaleDpMargin * 2;
        }

        // Built on the application context, so the loader does not hold the activity.
        atNative = new ATNative(weakReference.get().getApplicationContext(), nativeInsertId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                adList.clear();
                adList.add(atNative);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                if (listener != null) {
                    // Reported as a show failure with code 400, the same code used for the other
                    // failures here.
                    listener.onNativeInsertShowFailed(400, "native insert load fail");
                }
            }
        });
        Log.d("ydgame", "adViewWidth:" + adViewWidth + ", adViewHeight:" + adViewHeight);
        // "key_width" and "key_height" carry the pixel size computed above; the other two entries
        // are sent as fixed values.
        localMap.put("key_width", adViewWidth);
        localMap.put("key_height", adViewHeight);
        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);

        atNative.setLocalExtra(localMap);

        // Nothing is shown here; the ad waits until showNativeInsert reads it from the loader.
        atNative.makeAdRequest();
    }

    @Override
    public void showNativeInsert(INativeInsertProxyListener nativeInsertProxyListener) {
        this.listener = nativeInsertProxyListener;
        //获取广告对象
        final NativeAd nativeAd = atNative == null ? null : atNative.getNativeAd();
        if (nativeAd == null) {
            LogUtils.d("没有原生广告");
            // The caller is told, and a load starts so that a later show can find an ad.
            if (nativeInsertProxyListener != null) nativeInsertProxyListener.onNativeInsertShowFailed(400, "native insert not ready");
            loadNativeInsert();
            return;
        }
        // The button is built on the container's context, the activity, once per activity.
        initCloseView(container.getContext());

        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onDeeplinkCallback(ATNativeAdView anyThinkNativeAdView, ATAdInfo atAdInfo, boolean b) {
                LogUtils.d("onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b);
            }

            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                LogUtils.d("native ad onAdImpressed:\n" + entity.toString());
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                LogUtils.d("native ad onAdClicked:\n" + entity.toString());
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                LogUtils.d("native ad onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                LogUtils.d("native ad onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                LogUtils.d("native ad onAdVideoProgress:" + progress);
            }

        });

        // Declared final so the custom close button below can call it as well as the SDK.
        final ATNativeDislikeListener dislikeListener = new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                LogUtils.d("native ad onAdCloseButtonClick");
                if (nativeInsertProxyListener != null) nativeInsertProxyListener.onNativeInsertClose();
                // Detaches the ad view and clears its content, close button included, before the
                // container is emptied.
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                    view.removeAllViews();
                }
                if (container != null) container.removeAllViews();
                loadNativeInsert();//预加载下一条
            }
        };
        nativeAd.setDislikeCallbackListener(dislikeListener);


        nativeAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadUpdate(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPause(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinish(ATAdInfo entity, long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFail(ATAdInfo entity, long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(ATAdInfo entity, String fileName, String appName) {
            }

        });

        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(container.getContext());
        } else {
            // Clearing removes the previous ad and close button, which would otherwise pile up
            // across shows.
            anyThinkNativeAdView.removeAllViews();
        }

        anyThinkNativeAdView.setBackgroundColor(Color.LTGRAY);

        //广告填充
        if (anyThinkNativeAdView.getParent() == null) {
            // Added only when detached, as after a close; it takes the size from the last load and
            // is centred.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adViewWidth, adViewHeight);
            layoutParams.gravity = Gravity.CENTER;
            container.addView(anyThinkNativeAdView, layoutParams);
        }

        // Self-render layout width is 600/1024 of the ad width in integer math: 1032 * 600 / 1024
        // = 604 px. A zero ad width falls back to WRAP_CONTENT.
        int layoutWidth = adViewWidth * 600 / 1024;
        if (layoutWidth <= 0) {
            layoutWidth = FrameLayout.LayoutParams.WRAP_CONTENT;
        }

        // Left null for template ads; the self-render path fills it with the views bound for
        // clicks, and either way it goes to prepare().
        ATNativePrepareExInfo mNativePrepareInfo = null;
        // A rendering error takes the half-built ad down and is reported as a show failure.
        try {
            if (nativeAd.isNativeExpress()) {
                LogUtils.d("====================模板渲染插屏============================");
                nativeAd.renderAdContainer(anyThinkNativeAdView, null);
            } else {
                LogUtils.d("====================自渲染插屏============================");
                //自渲染
                int layoutId = IdentifierGetter.getLayoutIndentifier(container.getContext(), "new_native_ad_item");

                View selfRenderView = LayoutInflater.from(container.getContext()).inflate(layoutId, null);
                //自渲染素材信息绑定到layout中
                mNativePrepareInfo = new ATNativePrepareExInfo();
                SelfRenderViewUtil.bindSelfRenderView(container.getContext(), nativeAd.getAdMaterial(), selfRenderView, mNativePrepareInfo, layoutWidth);
                nativeAd.renderAdContainer(anyThinkNativeAdView, selfRenderView);
            }
        } catch (Exception e) {
            LogUtils.d("native insert render fail: " + e);
            container.removeAllViews();
            if (nativeInsertProxyListener != null) nativeInsertProxyListener.onNativeInsertShowFailed(400, "native insert render fail");
            return;
        }

        // Registers the ad view, and for self-rendered ads the bound views, so the SDK handles
        // clicks on them.
        nativeAd.prepare(anyThinkNativeAdView, mNativePrepareInfo);

        anyThinkNativeAdView.setVisibility(View.VISIBLE);

        // The close button is added last so it sits above the ad content, and closes the ad as the
        // ad's own close does.
        if (mCloseView != null) {
            mCloseView.setOnClickListener(v -> dislikeListener.onAdCloseButtonClick(anyThinkNativeAdView, null));
            anyThinkNativeAdView.addView(mCloseView);
        }

    }

    //判断是否为横屏
    public boolean isLandscape(Context context) {
        // Reads the orientation from the context's current configuration; any value other than
        // landscape, including square or undefined, counts as not landscape.
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        return ori == Configuration.ORIENTATION_LANDSCAPE;
    }

    // 右上角关闭按钮
    ImageView mCloseView;

    /**
     * Builds the button only once: 45 dp square, 5 dp padding, 6 dp from the top and right edges;
     * the params are set on the view so the later addView keeps them.
     */
    private void initCloseView(Context context) {
        if (mCloseView == null) {
            mCloseView = new ImageView(context);
            mCloseView.setImageResource(IdentifierGetter.getDrawableIdentifier(context, "native_ad_close_btn"));
            int padding = DisplayUtil.dip2px(context, 5);
            mCloseView.setPadding(padding, padding, padding, padding);

            int w = DisplayUtil.dip2px(context, 45);
            int h = DisplayUtil.dip2px(context, 45);

            int imgmarginright = DisplayUtil.dip2px(context, 6);
            int imgmargintop = DisplayUtil.dip2px(context, 6);
            FrameLayout.LayoutParams lpimg = new FrameLayout.LayoutParams(w, h);
            lpimg.topMargin = imgmargintop;
            lpimg.rightMargin = imgmarginright;
            lpimg.gravity = Gravity.TOP | Gravity.RIGHT;
            mCloseView.setLayoutParams(lpimg);
        }
    }

    @Override
    public boolean isReady() {
        // Returns true in every case; whether an ad is there is checked in showNativeInsert, which
        // reports a failure and starts a load when it is not.
        return true;
    }
}
