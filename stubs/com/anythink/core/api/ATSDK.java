/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static String appId;
    private static String appKey;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
        Log.i(TAG, "init app id " + appId);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "network log debug: " + debug);
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration checking: app id " + appId + ", app key "
                + (appKey == null || appKey.isEmpty() ? "missing" : "set"));
    }

    /**
     * Answers on the main looper with this device's make, model and Android version.
     */
    public static void testModeDeviceInfo(Context context, final DeviceInfoCallback callback) {
        final String info = "{\"manufacturer\":\"" + Build.MANUFACTURER + "\",\"model\":\"" + Build.MODEL
                + "\",\"sdk\":" + Build.VERSION.SDK_INT + "}";
        new Handler(Looper.getMainLooper()).post(() -> callback.deviceInfo(info));
    }
}
