/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. This class is the stand-in's own: what its ad types share.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

public class StandInAds {
    private static final long LOAD_MILLIS = 500;

    /**
     * Answers a load a moment later on the handler: with the error of a placement id that is null
     * or empty, else with null.
     */
    public static void load(Handler handler, final String tag, final String placementId, final Consumer<AdError> answer) {
        Log.i(tag, "load " + placementId);
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(placementId)) {
                Log.i(tag, "load failed " + placementId);
                answer.accept(new AdError("3001", "placement id is null or empty"));
            } else {
                Log.i(tag, "loaded " + placementId);
                answer.accept(null);
            }
        }, LOAD_MILLIS);
    }

    /**
     * The plain view that stands for an ad: its text, white, on a colour of its ad type.
     */
    public static TextView placeholder(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
