/*
 * Starts the app, sends an ad event and quits the game, then checks that Umeng closed its session
 * and stored the event in its local database. The session end time is read from the
 * "umeng_general_config" preferences and the events from the __et table of ua.db.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Umeng keeps the first application it is given for the whole process, so this class holds the one
 * test that reads what Umeng stores (surefire runs each test class in a process of its own).
 */
@RunWith(RobolectricTestRunner.class)
public class UmengTest {

    @Test
    public void gameQuitEndsTheUmengSessionWithTheGamesEventsStored() throws Exception {
        MainActivity activity = (MainActivity) AppStarter.start().get();
        SharedPreferences session = activity.getSharedPreferences("umeng_general_config", 0);
        // A value of 0 rather than the -1 default shows the key exists but no session has ended
        // yet.
        assertEquals(0L, session.getLong("a_end_time", -1));

        activity.SendAdEvent("{\"eventId\":\"level_end\",\"level\":3}");
        activity.GameQuit();
        AppStarter.idle(Duration.ZERO);

        // The end time is written off the test thread, so this polls up to 50 times, 100 ms apart,
        // for about 5 seconds.
        for (int tries = 0; tries < 50 && session.getLong("a_end_time", 0) == 0; tries++) {
            Thread.sleep(100);
        }
        assertTrue(session.getLong("a_end_time", 0) > 0);
        assertTrue(storedEvents(activity).contains("level_end"));
    }

    private static List<String> storedEvents(MainActivity activity) {
        List<String> events = new ArrayList<>();
        File db = activity.getDatabasePath("ua.db");
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = database.rawQuery("SELECT __e FROM __et", null)) {
            while (cursor.moveToNext()) {
                events.add(cursor.getString(0));
            }
        }
        return events;
    }
}
