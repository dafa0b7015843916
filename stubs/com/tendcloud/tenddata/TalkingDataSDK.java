/*
 * Small replacement for TalkingData's analytics SDK (com.tendcloud.tenddata), which no registry
 * serves. Only what the app calls: events are logged, with what init was given.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class TalkingDataSDK {
    private static final String TAG = "TalkingData";
    private static String appKey;
    private static String channel;
    private static String userData;

    public static void init(Context context, String appKey, String channel, String userData) {
        TalkingDataSDK.appKey = appKey;
        TalkingDataSDK.channel = channel;
        TalkingDataSDK.userData = userData;
        Log.i(TAG, "init app key " + appKey + ", channel " + channel + ", user data " + userData);
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, Object> params) {
        Log.i(TAG, "event " + eventId + " value " + value + " params " + new TreeMap<>(params)
                + " (channel " + channel + ", user data " + userData + ")");
    }
}
