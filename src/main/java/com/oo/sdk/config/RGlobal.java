package com.oo.sdk.config;

import android.content.Context;

/**
 * The application context, kept for the SDK parts that are not handed one.
 */
public class RGlobal {
    private static Context context;

    /**
     * Keeps the application context rather than the one passed, so an activity passed here is not
     * held.
     */
    public static void setContext(Context context) {
        RGlobal.context = context.getApplicationContext();
    }

    /**
     * Null until setContext has run.
     */
    public static Context getContext() {
        return context;
    }
}
