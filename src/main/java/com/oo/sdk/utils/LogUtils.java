package com.oo.sdk.utils;

import android.util.Log;

/**
 * The host SDK's log, all under one tag.
 */
public class LogUtils {
    /**
     * Filter logcat on this tag. Only the debug level is written.
     */
    public static final String TAG = "OOSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
