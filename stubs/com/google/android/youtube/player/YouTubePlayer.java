package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayer (the player is a device component and
 * is not rebuilt here): the named form of {@link d_2}, with the named nested types the app uses.
 */
public interface YouTubePlayer extends d_2 {

    /**
     * A view or fragment that hosts a player and hands it out once initialized.
     */
    interface Provider extends d_2.f_2 {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
