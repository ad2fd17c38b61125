/*
 * Plays a YouTube video in VideoPlayerActivity. launchVideoWithParams writes the video fields,
 * search ids and start offset into an Intent; readIntentExtras reads them back and decides
 * autoplay; onPlayerInitialized sets up the player from that state. startProgressTimer asks the
 * view to refresh progress every pollIntervalMillis. resume and pause bracket a play session for
 * analytics with the wall-clock time between them. readIntentExtras must precede
 * onPlayerInitialized, which uses videoUrl, isAutoPlay and startMillis.
 */
package com.lorvetro.mini.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.youtube.player.d_2;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.share.YoutubeUtils;

public class YouTubePlayerViewModel extends BaseViewModel<YouTubePlayerView2> {
    boolean isFullscreen;
    boolean isAutoPlay;
    long pollIntervalMillis;

    AnalyticsManager analytics;

    private int lastPosition;
    private Handler handler;
    private Runnable progressUpdater;
    private d_2 player;

    private String videoUrl = null;
    String videoHash = null;
    private String videoTitle = null;

    private String searchType;
    private String queryId;
    private String topic;

    private int startMillis = 0;
    private long resumeMillis = 0;

    public YouTubePlayerViewModel(YouTubePlayerView2 model, Context activity) {
        super(model, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    private static void startActivityWith(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void launchVideo(Context context, NewsItem item, int progress) {
        launchVideoWithParams(context, item, null, null, null, progress);
    }

    public static void launchVideoWithParams(Context activity, NewsItem newsItem, String searchType,
                                             String topic, String queryId, int progress) {
        // The item's getThumbnail is sent as videoUrl, getTitle as hashId and getImageUrl as
        // title.
        String videoURL = newsItem.getThumbnail();
        String hashId = newsItem.getTitle();
        String title = newsItem.getImageUrl();
        // CLEAR_TOP reuses an instance of the activity already in the task and clears the
        // activities above it.
        startActivityWith(activity, new Intent(activity, VideoPlayerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("videoUrl", videoURL)
                .putExtra("hashId", hashId)
                .putExtra("title", title)
                .putExtra("PARAM_SEARCH_TYPE", searchType)
                .putExtra("PARAM_TOPIC", topic)
                .putExtra("PARAM_QUERY_ID", queryId)
                .putExtra("PARAM_START_MILLIS", progress));
    }

    public void closeVideo() {
        model.finishPlayback();
    }

    void startProgressTimer() {
        handler = new Handler();
        progressUpdater = new Runnable() {
            public void run() {
                model.updateProgress();
                // Each run reposts itself, so updates repeat until the runnable is removed; the
                // direct run() below makes the first update immediate.
                handler.postDelayed(progressUpdater, pollIntervalMillis);
            }
        };
        progressUpdater.run();
    }

    void readIntentExtras() {
        Intent intent = model.getIntent();
        if (intent != null) {
            // The three video fields change only when a videoUrl extra exists; otherwise they stay
            // null and getVideoId falls back to its fixed id.
            if (intent.hasExtra("videoUrl")) {
                this.videoUrl = intent.getStringExtra("videoUrl");
                this.videoHash = intent.getStringExtra("hashId");
                this.videoTitle = intent.getStringExtra("title");
            }
            this.searchType = intent.getStringExtra("PARAM_SEARCH_TYPE");
            this.topic = intent.getStringExtra("PARAM_TOPIC");
            this.queryId = intent.getStringExtra("PARAM_QUERY_ID");
            this.startMillis = intent.getIntExtra("PARAM_START_MILLIS", 0);

            isAutoPlay = isAutoplayEnabled(videoUrl);
        }
    }

    void onPlayerInitialized(d_2.f_2 provider, d_2 source, boolean restored) {
        this.player = source;
        // A restored player is only stored. A new one is set up and loads the id at startMillis
        // through one of two calls chosen by isAutoPlay, then the position it reports is saved.
        if (!restored) {
            source.a(d_2.e_2.DEFAULT);
            source.a(false);

            source.a(fullscreen -> {
                if (!source.c()) {
                    source.a();
                }
            });

            final String id = getVideoId();
            if (isAutoPlay) {
                source.b(id, startMillis);
            } else {
                source.a(id, startMillis);
            }
            lastPosition = source.e();
        }
    }

    private String getVideoId() {
        // An empty or null videoUrl gives the fixed default id instead of parsing.
        return !TextUtils.isEmpty(videoUrl) ? YoutubeUtils.extractVideoId(videoUrl) : "hzUxkHSoIEo";
    }

    private static boolean isAutoplayEnabled(String url) {
        try {
            final Uri uri = Uri.parse(url);
            String autoplay = uri.getQueryParameter("autoplay");
            // Only an explicit autoplay=0 disables autoplay. For example, ?autoplay=0 gives false,
            // while ?autoplay=1, a missing parameter or a parse exception gives true.
            return !("0".equals(autoplay));
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public void pause() {
        super.pause();
        final long now = System.currentTimeMillis();
        // Wall-clock milliseconds since the last resume; pausing 90 s after resume reports 90000.
        long playDuration = now - resumeMillis;
        analytics.trackVideoEnded(getCurrentPosition(), (int) playDuration);
    }

    @Override
    public void resume() {
        super.resume();
        resumeMillis = System.currentTimeMillis();
        // Reports the start with the hash, the autoplay flag, the "fullscreen" label and 0.
        analytics.trackVideoStarted(videoHash, isAutoPlay, "fullscreen", 0);
    }

    private int getCurrentPosition() {
        // Returns 0 while no player is set or when reading its position throws.
        if (player != null) {
            try {
                return player.e();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }
}
