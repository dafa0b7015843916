/*
 * Gives a device id: the system's ANDROID_ID when it is set, else a random UUID stored under
 * device_id in the app's private preferences, so later calls return that same id.
 */
package com.oo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtils {
    private static final String PREFS = "oo_sdk_device";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * The device's ANDROID_ID; where it has none, an id made once and kept in the app's preferences.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // Once ANDROID_ID becomes non-empty it is returned instead, and the stored UUID is no
        // longer used.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply writes in the background, but the new id is returned at once either way.
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
