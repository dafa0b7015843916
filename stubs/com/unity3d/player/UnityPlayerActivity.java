/*
 * Stand-in for the Unity engine's player (com.unity3d.player), which no registry serves: a plain
 * stand-in so that the app runs without the engine. Only what the app calls.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity that hosts the game: its content is the player's view.
 */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
    }
}
