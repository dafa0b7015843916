/*
 * Shows a native banner ad at the bottom centre of an activity and replaces it with a fresh one
 * every 60 seconds. initNativeBanner must run first: it stores the activity weakly, reads the
 * placement id and adds an empty container that later shows fill. showNativeBanner starts a
 * request, reads the loaded ad back on a delayed task, renders it into one reused ATNativeAdView
 * with a close button on top, and queues a refresh message. The main-thread handler turns that
 * message into hideNativeBanner followed by showNativeBanner, and closing the ad also queues the
 * next refresh; hideNativeBanner drops every pending task and message, which stops the cycle until
 * the next show.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.listener.INativeBannerProxyListener;
import com.oo.sdk.utils.DisplayUtil;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.yd.sdk.momoyu.utils.SelfRenderViewUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ProxyNativeBanner implements INativeBannerAd {
    /**
     * Held weakly so the activity can be freed; each show and the refresh handler read it back
     * through get().
     */
    private WeakReference<Activity> weakReference;

    private INativeBannerProxyListener nativeBannerProxyListener;

    private String nativeBannerId;

    /**
     * Bottom-centred, wrap-content layer added to the activity's content; each banner is placed in
     * it, and removeAllViews on it takes the banner down.
     */
    private FrameLayout container;

    /**
     * One ad view per activity, reused across refreshes; it is emptied before each render so only
     * the newest ad and the close button are in it.
     */
    private ATNativeAdView anyThinkNativeAdView;

    /**
     * Stays null for template-rendered ads and holds the bound view info for self-rendered ones;
     * it is handed to prepare().
     */
    private ATNativePrepareInfo mNativePrepareInfo;

    /**
     * The ad on screen, kept so that the next load or a hide can destroy it.
     */
    private NativeAd mNativeAd;
    private long mistouchCount = 0;

    /**
     * Delay in milliseconds between refreshes, and before the next banner after a close: 60 * 1000
     * = 60000 ms.
     */
    private static final long refreshBannerTime = 60*1000;
    /**
     * The only message the handler acts on; delayShowBanner removes any queued copy before
     * posting, so at most one refresh is pending.
     */
    private static final int SHOW_NATIVE_BANNER_MSG = 0x103;


    @Override
    public void initNativeBanner(Activity activity) {
        weakReference = new WeakReference<>(activity);
        // A missing "ad_native_banner" key yields a null id, which is passed on to ATNative
        // unchecked.
        nativeBannerId = PlacementIdUtil.getPlacements(activity, "topon").get("ad_native_banner");

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
        container = new FrameLayout(activity);
        activity.addContentView(container, lp);
        // The ad view and close button of an earlier activity stay in its container; this
        // activity's first show builds its own.
        anyThinkNativeAdView = null;
        mCloseView = null;

    }


    @Override
    public void showNativeBanner() {
        // Created once per activity; later shows reuse the same button until initNativeBanner
        // resets it to null.
        initCloseView(weakReference.get());

        // A new loader on each show; the delayed task below keeps a reference to it and reads its
        // ad back.
        final ATNative atNative = new ATNative(weakReference.get(), nativeBannerId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {

            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // Only logged: no listener is told, and the refresh queued at the end of this
                // method tries again in 60 s.
                LogUtils.d("native banner load fail, code:"+adError.getCode()+", msg:"+adError.getDesc());
            }
        });

        Map<String, Object> localMap = new HashMap<>();

        //注意这里的单位是px
        int adViewWidth = DisplayUtil.dip2px(weakReference.get(), 320f);
        int adViewHeight = DisplayUtil.dip2px(weakReference.get(), 90f);
        // The size goes to the ad SDK under "key_width" and "key_height"; the same pixel values
        // later size the ad view in the container, so the request and the display match.
        localMap.put("key_width", adViewWidth);
        localMap.put("key_height", adViewHeight);
        Log.d("ydgame", "nativeBanner: adViewWidth:"+adViewWidth+", adViewHeight:"+adViewHeight);
        atNative.setLocalExtra(localMap);

        atNative.makeAdRequest();

        // The ad is read back after a fixed 2000 ms rather than from onNativeAdLoaded. If loading
        // takes longer, getNativeAd() returns null and nothing shows until the next refresh. It
        // runs on the main looper, through the same handler as the refresh, so a hide drops it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeAd nativeAd = atNative.getNativeAd();
                if (nativeAd != null) {
                    // The previous ad is released before the new one is kept, so mNativeAd holds
                    // only one ad at a time.
                    if (mNativeAd != null) {
                        mNativeAd.destory();
                    }
                    mNativeAd = nativeAd;

                    mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                        @Override
                        public void onDeeplinkCallback(ATNativeAdView anyThinkNativeAdView, ATAdInfo atAdInfo, boolean b) {

                        }

                        @Override
                        public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                        }
                        @Override
                        public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                            LogUtils.d("===========onAdClicked=========");
                        }
                        @Override
                        public void onAdVideoStart(ATNativeAdView view) {

                        }
                        @Override
                        public void onAdVideoEnd(ATNativeAdView view) {

                        }
                        @Override
                        public void onAdVideoProgress(ATNativeAdView view, int progress) {

                        }

                    });

                    // Declared final so the custom close button set up below can call it as well
                    // as the SDK.
                    final ATNativeDislikeListener dislikeListener = new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                            LogUtils.d("===========onAdCloseButtonClick=========");
                            if(nativeBannerProxyListener != null){
                                nativeBannerProxyListener.closeNativeBanner();
                            }
                            // Detaches the ad view from its parent and clears its content, the
                            // close button included.
                            ViewGroup viewGroup =(ViewGroup)view.getParent();
                            if(viewGroup!=null){
                                viewGroup.removeView(view);
                                view.removeAllViews();
                            }
                            // Clears anything else left in the container, so the banner area stays
                            // empty until the next show.
                            container.removeAllViews();
                            // Queues the next banner in 60 s; because delayShowBanner removes the
                            // queued refresh first, a close restarts the 60 s wait instead of
                            // adding a second refresh.
                            delayShowBanner(SHOW_NATIVE_BANNER_MSG, refreshBannerTime);
                        }
                    };
                    mNativeAd.setDislikeCallbackListener(dislikeListener);

                    mNativeAd.setAdDownloadListener(new ATAppDownloadListener() {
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

                    //广告视图容器
                    if (anyThinkNativeAdView == null) {
                        anyThinkNativeAdView = new ATNativeAdView(weakReference.get());
                    } else {
                        // Clearing drops the old ad's views and the close button, which would
                        // otherwise stack up on each refresh.
                        anyThinkNativeAdView.removeAllViews();
                    }

                    anyThinkNativeAdView.setBackgroundColor(Color.LTGRAY);

                    //广告填充
                    if (anyThinkNativeAdView.getParent() ==null) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adViewWidth, adViewHeight);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
                        container.addView(anyThinkNativeAdView, layoutParams);

                    }
                    // Width for the self-rendered layout, 600/1024 of the ad view width in integer
                    // math: for an ad view 960 px wide this is 960 * 600 / 1024 = 562 px. A width
                    // of 0 gives 0 and falls back to WRAP_CONTENT.
                    int layoutWidth = adViewWidth * 600 / 1024;
                    if (layoutWidth <= 0) {
                        layoutWidth = FrameLayout.LayoutParams.WRAP_CONTENT;
                    }

                    mNativePrepareInfo = null;
                    // A rendering failure is logged and the half-built banner is taken down.
                    try {
                        // Template ads render into the view with no layout of ours; self-rendered
                        // ads need the layout inflated and bound first.
                        if (mNativeAd.isNativeExpress()) {
                            LogUtils.d("====================模板渲染banner============================");
                            mNativeAd.renderAdContainer(anyThinkNativeAdView, null);
                        } else {
                            LogUtils.d("====================自渲染banner============================");
                            //自渲染
                            int layoutId = IdentifierGetter.getLayoutIndentifier(weakReference.get(), "new_native_ad_item");

                            View selfRenderView = LayoutInflater.from(weakReference.get()).inflate(layoutId, null);

                            //自渲染素材信息绑定到layout中

                            mNativePrepareInfo = new ATNativePrepareExInfo();

                            // Fills the layout with the ad's material and records the views to
                            // register in mNativePrepareInfo for prepare() below.
                            SelfRenderViewUtil.bindSelfRenderView(weakReference.get(), mNativeAd.getAdMaterial(), selfRenderView, mNativePrepareInfo, layoutWidth);

                            mNativeAd.renderAdContainer(anyThinkNativeAdView, selfRenderView);
                        }
                    } catch (Exception e) {
                        LogUtils.d("native banner render fail: " + e);
                        container.removeAllViews();
                        return;
                    }

                    //需要把所有View注册到ATNativeAdView中用来响应点击事件。
                    mNativeAd.prepare(anyThinkNativeAdView, mNativePrepareInfo);

                    anyThinkNativeAdView.setVisibility(View.VISIBLE);

                    // The close button goes in last so it draws on top of the rendered ad, and
                    // closes it as the ad's own close does. This only works because removeAllViews
                    // above detached it from the view it was in before.
                    if(mCloseView!=null){
                        mCloseView.setOnClickListener(v -> dislikeListener.onAdCloseButtonClick(anyThinkNativeAdView, null));
                        anyThinkNativeAdView.addView(mCloseView);
                    }
                }
            }
        }, 2000);

        // Runs whether or not the ad loads, so the banner is retried or refreshed every 60 s; any
        // earlier queued refresh is replaced.
        delayShowBanner(SHOW_NATIVE_BANNER_MSG, refreshBannerTime);
    }
    /**
     * Close button shared by every banner shown in this activity; built by initCloseView and reset
     * by initNativeBanner.
     */
    ImageView mCloseView;

    /**
     * Builds the button only when none exists: 35 dp square with 3 dp padding, pinned top right
     * with a 10 dp right and 2 dp top margin. The layout params are set on the view itself so the
     * later addView keeps them.
     */
    private void initCloseView(Context context){
        if(mCloseView==null){
            mCloseView=new ImageView(context);
            mCloseView.setImageResource(IdentifierGetter.getDrawableIdentifier(context, "native_ad_close_btn"));
            int padding= DisplayUtil.dip2px(context, 3);
            mCloseView.setPadding(padding, padding, padding, padding);

            int w=DisplayUtil.dip2px(context, 35);
            int h=DisplayUtil.dip2px(context, 35);

            int imgmarginright=DisplayUtil.dip2px(context, 10);
            int imgmargintop=DisplayUtil.dip2px(context, 2);
            FrameLayout.LayoutParams lpimg = new FrameLayout.LayoutParams(w, h);
            lpimg.topMargin = imgmargintop;
            lpimg.rightMargin = imgmarginright;
            lpimg.gravity= Gravity.TOP | Gravity.RIGHT;
            mCloseView.setLayoutParams(lpimg);
        }
    }

    @Override
    public void hideNativeBanner() {
        // The ad is destroyed but the mNativeAd reference is kept. A later show calls destory() on
        // it again before replacing it. A pending load or refresh is dropped; the next show
        // schedules them again.
        handler.removeCallbacksAndMessages(null);
        if(mNativeAd != null){
            mNativeAd.destory();
        }

        // Guards a hide that comes before initNativeBanner, when no container exists yet.
        if(container != null){
            container.removeAllViews();
        }
    }

    @Override
    public void setNativeBannerListener(INativeBannerProxyListener listener) {
        // Only the close path reads this listener, so it may be set before or after a show.
        this.nativeBannerProxyListener = listener;
    }

    @Override
    public void setNativeBannerContainer(ViewGroup nativeBannerContainer, ViewGroup.LayoutParams layoutParams) {
    }

    /**
     * Built on the main looper, so the delayed load task and every refresh run on the UI thread,
     * where the views are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A refresh tears down the current banner and requests a new one. showNativeBanner
            // then schedules the next refresh, which keeps the cycle going until the activity is
            // destroyed.
            Activity activity = weakReference.get();
            // Skipping the refresh when the activity is gone or destroyed ends the chain, since no
            // new message is queued.
            if (msg.what == SHOW_NATIVE_BANNER_MSG && activity != null && !activity.isDestroyed()){
                //重新加载新的banner广告
                hideNativeBanner();
                showNativeBanner();
            }
            // Returns true for every message, so none falls through to the Handler's own
            // handleMessage.
            return true;
        }
    });

    /**
     * Keeps a single pending message of the given kind: any queued one is removed before a new one
     * is posted after delay ms.
     */
    private void delayShowBanner(int what, long delay){
        handler.removeMessages(what);
        handler.sendEmptyMessageDelayed(what,delay);
    }
}
