package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the player is not
 * rebuilt here): the outcome of initializing a player. The stand-in players always succeed, so
 * there is no failure value.
 */
public enum YouTubeInitializationResult implements c_2 {
    SUCCESS;

    public boolean isUserRecoverableError() {
        return false;
    }

    /**
     * The dialog for a recoverable failure; there is none here.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return null;
    }
}
