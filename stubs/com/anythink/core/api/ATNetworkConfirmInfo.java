/*
 * Stand-in for the TopOn ad SDK (com.anythink), which no registry serves: a plain ad service for
 * running the app, not a rebuild. Only what the app calls.
 */
package com.anythink.core.api;

/**
 * Passed with a download confirmation, which the stand-in never asks for.
 */
public class ATNetworkConfirmInfo {
}
