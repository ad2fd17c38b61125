package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (the player is a
 * device component and is not rebuilt here): a fragment showing a plain frame, whose initialize
 * hands the listener a player on the main thread, after the call returns, like
 * {@link YouTubePlayerView}.
 */
public class YouTubePlayerSupportFragment extends Fragment implements d_2.f_2 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new YouTubePlayerView(inflater.getContext());
    }

    /**
     * initialize under its shrunk name, for the shrunk listener type.
     */
    public void a(String developerKey, final d_2.c_2 listener) {
        checkArguments(developerKey, listener);
        final d_2 player = new LocalYouTubePlayer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // wasRestored is always false, unlike the real fragment, which passes true when it
                // restores a player after recreation.
                listener.a(YouTubePlayerSupportFragment.this, player, false);
            }
        });
    }

    private static void checkArguments(String developerKey, Object listener) {
        if (TextUtils.isEmpty(developerKey)) {
            throw new IllegalArgumentException("Developer key cannot be null or empty");
        }
        if (listener == null) {
            throw new NullPointerException("listener cannot be null");
        }
    }
}
