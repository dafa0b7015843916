/*
 * Stand-in for the Unity engine's player (com.unity3d.player), which no registry serves: a plain
 * stand-in so that the app runs without the engine. Only what the app calls.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stands for the game's surface; what the game would receive is logged.
 */
public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(38, 50, 56));
    }

    /**
     * Only logs; Unity calls that object's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
