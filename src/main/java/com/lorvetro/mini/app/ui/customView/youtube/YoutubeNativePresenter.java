/*
 * Holds the state of one inline video card: the news item, the resume position, the active and
 * pending flags and the player view. YoutubeNativeView reads and writes these fields directly.
 * Attaching gets a player view, which is shared inside a BaseVideoActivity, and resets the resume
 * position. play() records the click. It then asks the view to show the card or, below Lollipop,
 * reports dismissal instead. Position and duration queries go to the player view and give 0 while
 * there is none.
 */
package com.lorvetro.mini.app.ui.customView.youtube;

import android.content.Context;
import android.os.Build;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

import javax.inject.Inject;

public class YoutubeNativePresenter extends FrameViewModel<YoutubeNativeContract> {

    NewsItem videoDao;

    /**
     * Resume position handed to startVideo. pauseVideo overwrites it with endVideo's result, and
     * attaching or completion resets it to 0.
     */
    int seekTime;
    boolean isActive;
    YoutubeNativeView.PlayerCallback callback;
    PresenterListener listener;

    YoutubePlayerView playerView;
    /**
     * Set by playVideo and by the first progress event so that later starts do not mute again.
     * resetPending clears it.
     */
    boolean pendingStart;
    /**
     * Opposite of the last postOnFail passed to showCard. It is sent with the video-start
     * analytics event.
     */
    boolean cardShown;

    @Inject
    AnalyticsManager analytics;

    @Inject
    AppPreferences prefs;

    String videoId;

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    public YoutubePlayerView getPlayerView() {
        return playerView;
    }

    public NewsItem getVideoDao() {
        return videoDao;
    }

    public void setVideoDao(NewsItem videoDao) {
        this.videoDao = videoDao;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setSeekTime(int seekTime) {
        this.seekTime = seekTime;
    }

    public YoutubeNativeView.PlayerCallback getCallback() {
        return callback;
    }

    public void setCallback(YoutubeNativeView.PlayerCallback callback) {
        this.callback = callback;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    YoutubeNativePresenter(YoutubeNativeContract container, Context context) {
        super(container, context);
        // The injection fills analytics and prefs, and play() and autoPlayIfAllowed depend on
        // both.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Keeps the player view it already has across re-attaches, so only the first attach calls
        // obtain.
        if (playerView == null) {
            playerView = YoutubePlayerView.obtain(context);
        }
        seekTime = 0;
    }

    public void play() {
        analytics.trackVideoButtonClicked("card");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows ten readiness checks 50 ms apart. Because postOnFail is true, running out of
            // checks or finding the card already active dismisses it.
            model.showCard(10, true);
        } else if (listener != null) {
            listener.onCardDismissed();
        }
    }

    public int getCurrentSeekTimeMillis() {
        return playerView != null ? playerView.getCurrentSeekTimeMillis() : 0;
    }

    public int getVideoDurationMillis() {
        return playerView != null ? playerView.getVideoDurationMillis() : 0;
    }

    public interface PresenterListener {
        void onCardDismissed();
    }
}
