package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (the player is a device
 * component and is not rebuilt here): the activity that hosts YouTubePlayerViews. The stand-in
 * views need no lifecycle forwarding, so it is a plain Activity.
 */
public class YouTubeBaseActivity extends Activity {
}
