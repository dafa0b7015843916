package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would: Robolectric has made the manifest's application; this launches
 * the launcher activity, lets its splash run, then starts the activity that the splash asks for.
 */
public class AppStarter {

    public static ActivityController<? extends Activity> start() throws ClassNotFoundException {
        // A development run: debuggable, as a debug build is.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // This resolves the manifest's launcher activity for the package. Without one, this is
        // null and getComponent() throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app");
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Intent next = null;
        // This allows up to 150 × 100 ms, that is 15 s of the app's time, for the splash to start
        // the next activity.
        for (int i = 0; i < 150 && next == null; i++) {
            idle(Duration.ofMillis(100));
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException("the splash started no activity");
        }
        // The splash is ended before the next activity is set up, so the two are never resumed
        // together.
        splash.pause().stop().destroy();
        return Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
    }

    /**
     * Lets the app's time pass on the main looper, running what falls due.
     */
    public static void idle(Duration duration) {
        // The looper clock moves forward by the duration, and every task that falls due in that
        // span runs.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * The messages logged under the tag so far.
     */
    public static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Messages come back in the order they were logged since the test began.
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The shown view whose text holds the given text, or whose id is named so, or null; the
     * topmost first, as a tap would find it.
     */
    public static View findView(View view, String text) {
        // The view is checked before its children, so a shown parent that matches wins. An id of 0
        // or less, such as NO_ID, is never matched by name.
        if (view.isShown() && (view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                || view.getId() > 0 && text.equals(idName(view)))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are visited from last to first, because the last child is drawn on top.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = findView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
