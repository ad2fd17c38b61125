package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult under its shrunk name
 * c_2 (the player is not rebuilt here): every {@link YouTubeInitializationResult} is one.
 */
public interface c_2 {
}
