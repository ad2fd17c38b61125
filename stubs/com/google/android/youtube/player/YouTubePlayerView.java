package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView (the player is a device component
 * and is not rebuilt here): a plain frame whose initialize hands the listener a player on the main
 * thread, after the call returns. The player records the calls made on it and reports the matching
 * events but shows nothing.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    /**
     * Any context works; the real view requires a YouTubeBaseActivity.
     */
    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (TextUtils.isEmpty(developerKey)) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        if (listener == null) {
            throw new NullPointerException("listener cannot be null");
        }
        final YouTubePlayer player = new LocalYouTubePlayer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // wasRestored is always false; the real view passes true when restoring.
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }
}
