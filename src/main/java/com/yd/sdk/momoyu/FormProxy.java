/*
 * Initializes analytics and the ad SDK at application start, then accepts the host Activity.
 * applicationInit stores the context in RGlobal, reads the channel and the Umeng app key through
 * PlacementIdUtil, and starts UMConfigure with automatic page collection and logging off. It then
 * starts ATSDK with the app id and key grouped under ProxyConstant.CHANNEL_ALIAS. The listener
 * hears success only when ATSDK.testModeDeviceInfo calls back, not when the init calls return.
 * initSDK keeps a weak reference to the Activity and reports success at once.
 */
package com.yd.sdk.momoyu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.DeviceInfoCallback;
import com.oo.sdk.config.RGlobal;
import com.oo.sdk.proxy.IFormProxy;
import com.oo.sdk.proxy.listener.IInitSDKListener;
import com.oo.sdk.utils.LogUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;
import java.util.Map;

public class FormProxy implements IFormProxy {

    /**
     * Main-thread handler whose callback returns true for every message, including CHECK_NETWORK,
     * without doing anything for it.
     */
    private final Handler handler;
    private static final int CHECK_NETWORK = 0x11;
    private WeakReference<Activity> weakReference;//上下文引用

    public FormProxy() {
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case CHECK_NETWORK:

                        break;

                    default:
                        break;
                }
                return true;
            }
        });

    }

    @Override
    public void applicationInit(final Context application, final IInitSDKListener initSDKListener) {
        RGlobal.setContext(application);
        // The cast assumes the "channel" entry holds a String.
        Map<String, Object> map = PlacementIdUtil.getOtherPlacements(application);
        String channel = (String) map.get("channel");
        UMConfigure.init(application,
                PlacementIdUtil.getPlacements(application, "umeng").get("app_key"),
                channel,
                UMConfigure.DEVICE_TYPE_PHONE, null);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //关闭日志
        UMConfigure.setLogEnabled(false);
        // The ad SDK credentials come from the same placement group that the ad proxies read their
        // placement ids from.
        ATSDK.init(application,
                PlacementIdUtil.getPlacements(application, ProxyConstant.CHANNEL_ALIAS).get("app_id"),
                PlacementIdUtil.getPlacements(application, ProxyConstant.CHANNEL_ALIAS).get("app_key"));
        ATSDK.setNetworkLogDebug(false);
        LogUtils.d("TopOn SDK version: " + ATSDK.getSDKVersionName());
        ATSDK.integrationChecking(application);
        // Success is reported from this callback, so it arrives later than applicationInit
        // returns, and the device-info string is ignored.
        ATSDK.testModeDeviceInfo(application, new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String s) {
                LogUtils.d("topon sdk 初始化成功");
                if (initSDKListener != null) {
                    initSDKListener.onInitSuccess();
                }
            }
        });
    }


    @Override
    public void initSDK(final Activity activity, IInitSDKListener initSDKListener) {
        // A weak reference does not keep the Activity alive after it is destroyed.
        weakReference = new WeakReference<>(activity);
        //回调SDK初始化成功
        if (initSDKListener != null) {
            initSDKListener.onInitSuccess();
        }
    }

}
