package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * The player handed out by the stand-in {@link YouTubePlayerView} and
 * {@link YouTubePlayerSupportFragment}. Nothing is fetched or rendered: the player keeps the state
 * the calls put it in (video, position, playing, full screen) and reports to the listeners
 * set on it, on the main thread and after the call returns, the events the real player reports for
 * those calls. With no renderer the position does not advance on its own and the duration is not
 * known (0).
 */
final class LocalYouTubePlayer implements YouTubePlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String videoId;
    private int positionMillis;
    private boolean playing;
    private boolean started;
    private boolean fullscreen;
    private d_2.d_3 stateListener;
    private d_2.b_2 fullscreenListener;

    @Override
    public void a(String videoId) {
        cue(videoId, 0, false);
    }

    @Override
    public void a(String videoId, int timeMillis) {
        cue(videoId, timeMillis, false);
    }

    @Override
    public void b(String videoId, int timeMillis) {
        cue(videoId, timeMillis, true);
    }

    /**
     * cueVideo and loadVideo: onLoading, then onLoaded (or onError for an empty id), and for a load
     * onVideoStarted as playback begins.
     */
    private void cue(final String id, int timeMillis, final boolean play) {
        playing = false;
        started = false;
        positionMillis = Math.max(0, timeMillis);
        if (TextUtils.isEmpty(id)) {
            videoId = null;
            post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) {
                        stateListener.a();
                        stateListener.a(d_2.a_2.NOT_PLAYABLE);
                    }
                }
            });
            return;
        }
        videoId = id;
        post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.a();
                    stateListener.a(id);
                }
            }
        });
        if (play) {
            a();
        }
    }

    @Override
    public void a() {
        if (videoId == null || playing) {
            return;
        }
        playing = true;
        if (!started) {
            started = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) {
                        stateListener.c();
                    }
                }
            });
        }
    }

    @Override
    public void b() {
        playing = false;
    }

    @Override
    public boolean c() {
        return playing;
    }

    @Override
    public int d() {
        return positionMillis;
    }

    @Override
    public int e() {
        return 0;
    }

    @Override
    public void a(final boolean fullscreen) {
        if (this.fullscreen == fullscreen) {
            return;
        }
        this.fullscreen = fullscreen;
        post(new Runnable() {
            @Override
            public void run() {
                if (fullscreenListener != null) {
                    fullscreenListener.a(fullscreen);
                }
            }
        });
    }

    /**
     * Ignored, whereas the real player shows or hides its full-screen button.
     */
    @Override
    public void b(boolean show) {
    }

    /**
     * The style is dropped; the real player changes its controls to match it.
     */
    @Override
    public void a(d_2.e_2 style) {
    }

    @Override
    public void a(d_2.d_3 listener) {
        this.stateListener = listener;
    }

    @Override
    public void a(d_2.b_2 listener) {
        this.fullscreenListener = listener;
    }

    private void post(Runnable event) {
        mainHandler.post(event);
    }
}
