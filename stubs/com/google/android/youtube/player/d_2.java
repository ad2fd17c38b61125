package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayer under its shrunk name d_2 (the player
 * is a device component and is not rebuilt here): the player calls and nested types the app uses
 * under their shrunk names. {@link YouTubePlayer} is the named form of the same interface.
 */
public interface d_2 {

    /**
     * cueVideo: loads the video's thumbnail without playing it.
     */
    void a(String videoId);

    /**
     * cueVideo(videoId, timeMillis)
     */
    void a(String videoId, int timeMillis);

    /**
     * loadVideo(videoId, timeMillis): loads the video and plays it from that time.
     */
    void b(String videoId, int timeMillis);

    /**
     * play
     */
    void a();

    /**
     * pause
     */
    void b();

    /**
     * isPlaying
     */
    boolean c();

    /**
     * getCurrentTimeMillis
     */
    int d();

    /**
     * getDurationMillis
     */
    int e();

    /**
     * setFullscreen
     */
    void a(boolean fullscreen);

    /**
     * setShowFullscreenButton
     */
    void b(boolean show);

    /**
     * setPlayerStyle
     */
    void a(e_2 style);

    /**
     * setPlayerStateChangeListener
     */
    void a(d_3 listener);

    /**
     * setOnFullscreenListener
     */
    void a(b_2 listener);

    /**
     * ErrorReason
     */
    enum a_2 {
        /**
         * Only one reason exists here; the real ErrorReason has more, such as NETWORK_ERROR and
         * UNKNOWN.
         */
        NOT_PLAYABLE
    }

    /**
     * OnFullscreenListener: told when the player enters or leaves full screen.
     */
    interface b_2 {
        void a(boolean fullscreen);
    }

    /**
     * OnInitializedListener
     */
    interface c_2 {
        /**
         * onInitializationSuccess
         */
        void a(f_2 provider, d_2 player, boolean wasRestored);

        /**
         * onInitializationFailure
         */
        void a(f_2 provider, com.google.android.youtube.player.c_2 result);
    }

    /**
     * PlayerStateChangeListener
     */
    interface d_3 {
        /**
         * onLoading
         */
        void a();

        /**
         * onLoaded
         */
        void a(String videoId);

        /**
         * onAdStarted
         */
        void b();

        /**
         * onVideoStarted
         */
        void c();

        /**
         * onVideoEnded
         */
        void d();

        /**
         * onError
         */
        void a(a_2 reason);
    }

    /**
     * PlayerStyle
     */
    enum e_2 {
        /**
         * CHROMELESS, the real third style, is absent here.
         */
        DEFAULT,
        MINIMAL
    }

    /**
     * Provider: a view or fragment that hosts a player.
     */
    interface f_2 {
    }
}
