/*
 * Starts the app before each test and checks MainActivity's answers to the game's queries, then
 * the exit dialog that the back key opens. Confirming the dialog must kill the process; cancelling
 * it must close the dialog and leave both the process and the activity alive.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameAnswersTest {
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        activity = (MainActivity) AppStarter.start().get();
    }

    @Test
    public void answersTheGamesQuestions() {
        assertEquals("50006", activity.GetChannelId());
        assertEquals(1, activity.GetVersionCode());
        assertFalse(activity.IsEnableGMTool());
        // An unknown name answers false.
        assertFalse(activity.CallJavaDirect("SomethingElse"));
    }

    /**
     * Sends a full down-and-up key press, then runs due main-looper work so the dialog shows; the
     * latest AlertDialog is the one this press opened.
     */
    private AlertDialog pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppStarter.idle(Duration.ZERO);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backAsksToConfirmAndConfirmEndsTheProcess() {
        AlertDialog dialog = pressBack();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStarter.idle(Duration.ZERO);
        // Robolectric records the kill, so the test process goes on running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void cancelKeepsTheProcess() {
        AlertDialog dialog = pressBack();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStarter.idle(Duration.ZERO);
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The activity must not be finishing either, not just the process kept alive.
        assertFalse(activity.isFinishing());
    }
}
