package com.oo.sdk.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.oo.sdk.config.RGlobal;
import com.oo.sdk.utils.PlacementIdUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Bugly crash logs from the game. CrashReport starts before the first report.
 */
public class Bugly {
    private static final String TAG = "ydgame";
    private static final Bugly INSTANCE = new Bugly();
    /**
     * Read and set only inside the synchronized ensureInit.
     */
    private boolean initialized;

    private Bugly() {
    }

    public static Bugly getInstance() {
        return INSTANCE;
    }

    /**
     * Bugly's debug mode, which also writes the game's logs to logcat, follows the app's debuggable flag.
     */
    private synchronized void ensureInit() {
        // CrashReport starts at most once, on the first log or exception. RGlobal must hold a
        // context by then.
        if (!initialized) {
            Context context = RGlobal.getContext();
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            // The app id is the "app_id" entry of the "bugly" placement group.
            CrashReport.initCrashReport(context, PlacementIdUtil.getPlacements(context, "bugly").get("app_id"), debuggable);
            initialized = true;
        }
    }

    /**
     * Writes the message at the level that the game names (verbose, debug, info, warning or error,
     * by its first letter); any other level is written as info.
     */
    public void onBuglyLog(String level, String json) {
        ensureInit();
        // Only the first letter counts, in any case. For example, "Warning" and "w" both log as
        // warning, "ERROR" logs as error, and "fatal" logs as info. A null or empty level logs as
        // info.
        switch (level == null || level.isEmpty() ? 'i' : Character.toLowerCase(level.charAt(0))) {
            case 'v':
                BuglyLog.v(TAG, json);
                break;
            case 'd':
                BuglyLog.d(TAG, json);
                break;
            case 'w':
                BuglyLog.w(TAG, json);
                break;
            case 'e':
                BuglyLog.e(TAG, json);
                break;
            default:
                BuglyLog.i(TAG, json);
                break;
        }
    }

    public void onBuglyException(String json) {
        ensureInit();
        // The JSON becomes the message of a new Exception, so the reported stack trace is this
        // method's.
        CrashReport.postCatchedException(new Exception(json));
    }
}
