/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.splashad.api;

/**
 * Passed with a dismissed splash; the stand-in has nothing to add.
 */
public class ATSplashAdExtraInfo {
}
