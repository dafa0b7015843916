/*
 * Stand-in for the Unity engine's player (com.unity3d.player), which no registry serves: a plain
 * stand-in so that the app runs without the engine. Only what the app calls.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

/**
 * The activity that hosts the game: its content is the player's view.
 */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
    }

    /**
     * The engine gives every key to the game and takes it: Activity's own handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("Unity", "key " + keyCode);
        return true;
    }
}
