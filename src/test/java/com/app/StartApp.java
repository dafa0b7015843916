package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.yd.sdk.momoyu.ProxyAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command, not a test: mvn -q test -Dtest=StartApp -Dcalls=example.calls
 * Starts the app under Robolectric, then plays the game's part from the calls file, one call a
 * line: a MainActivity method and its string arguments, "wait N" (N seconds of the app's time),
 * "back" (the back key), "tap X" (a click on the shown view whose text holds X or whose id is named
 * X, in a dialog or the activity), or "ProxyAd getter method" (an ad adapter driven as the host SDK
 * would).
 * Everything the app logs is printed, and each call's return value.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // Every log line is printed as it is logged, from any thread.
        ShadowLog.stream = System.out;
        ActivityController<? extends Activity> controller = AppStarter.start();
        Activity activity = controller.get();
        // The path is relative to the working directory and defaults to example.calls.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls", "example.calls")));
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The line splits into a command and the rest. "wait", "tap", "ProxyAd" and methods
            // with parameters need the rest, or words[1] throws.
            String[] words = line.split("\\s+", 2);
            if (words[0].equals("wait")) {
                // N counts seconds of the app's looper time, not real time.
                AppStarter.idle(Duration.ofSeconds(Long.parseLong(words[1])));
            } else if (words[0].equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (words[0].equals("tap")) {
                tap(activity, words[1]);
            } else if (words[0].equals("ProxyAd")) {
                String[] names = words[1].split("\\s+");
                // The named no-argument getter on the ProxyAd instance gives the adapter.
                Object adapter = ProxyAd.class.getMethod(names[0]).invoke(ProxyAd.getInstance());
                Method method = find(adapter.getClass(), names[1]);
                // Every argument is passed as null. A method with a primitive parameter therefore
                // makes invoke throw.
                report(method.invoke(adapter, new Object[method.getParameterCount()]), method);
            } else {
                // The first public method with that name is used, so overloads are not told apart.
                Method method = find(activity.getClass(), words[0]);
                Class<?>[] types = method.getParameterTypes();
                // The text splits into at most as many pieces as there are parameters, so the last
                // one keeps its spaces. For example, "SendBuglyLog error {"msg": "a b"}" gives
                // "error" and "{"msg": "a b"}".
                String[] texts = types.length == 0 ? new String[0] : words[1].split("\\s+", types.length);
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Only int and String parameters are supported. Any other type is given a
                    // String, and invoke throws.
                    args[i] = types[i] == int.class ? Integer.parseInt(texts[i]) : texts[i];
                }
                report(method.invoke(activity, args), method);
            }
            // After each call, everything already due runs without moving the clock, so its
            // effects are printed before the next line.
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowProcess.wasKilled(Process.myPid())) {
                System.out.println("(the app kills its process)");
                break;
            }
            if (activity.isFinishing()) {
                System.out.println("(the activity finishes)");
                controller.pause().stop().destroy();
                break;
            }
        }
        // This waits in real time, because events go out on other threads.
        Thread.sleep(500); // lets the last events reach the event server
    }

    /**
     * Clicks the shown view whose text holds the given text, or whose id is named so: in the
     * shown dialogs, the latest first, then in the activity's window.
     */
    private static void tap(Activity activity, String text) {
        List<View> windows = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Inserting at the front puts the latest shown dialog first.
                windows.add(0, dialog.getWindow().getDecorView());
            }
        }
        // The activity's window comes last, so a view in a dialog over it wins.
        windows.add(activity.getWindow().getDecorView());
        for (View window : windows) {
            View view = AppStarter.findView(window, text);
            if (view != null) {
                view.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no shown view with the text or id " + text);
    }

    private static Method find(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        throw new IllegalArgumentException("no public method " + name + " in " + type.getName());
    }

    private static void report(Object result, Method method) {
        // Void methods print nothing. A null result prints "< null".
        if (method.getReturnType() != void.class) {
            System.out.println("< " + result);
        }
    }
}
