/*
 * Card plugin that sets up and drives the embedded YouTube player view on a news card.
 * bindYoutubeView has to run before the play and mute methods, because it sets youtubeAvailable,
 * which gates them. It also registers this helper as the player callback and registers a listener
 * that bookmarks the card. When the item is a YouTube item and the player is idle, it loads a
 * thumbnail, sets up the player with a video id and resets the seek time to 0. onPlayerReady then
 * shows the activity's progress indicator.
 */
package com.lorvetro.mini.app.ui.customView.cardView.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.application.TypedGlideRequest;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.YoutubeNativeViewBinding;
import com.lorvetro.mini.app.share.ImageUrlUtils;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.YoutubeUtils;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubeNativePresenter;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubeNativeView;

public class YoutubeCardHelper extends CardViewPlugin implements YoutubeNativeView.PlayerCallback {
    /**
     * Stays false until bindYoutubeView runs and is recomputed on every bind, so rebinding a card
     * without a video turns play and mute into no-ops.
     */
    private boolean youtubeAvailable = false;

    public boolean getYoutubeAvailable() {
        return youtubeAvailable;
    }

    @Override
    public void setCard(NewsCardPresenter card) {
        super.setCard(card);
    }

    /**
     * The listener and callback are registered before the item is checked, so they are set even
     * when the view ends up hidden.
     */
    public void bindYoutubeView() {
        YoutubeNativeView youtubeNativeView = ((MainCardBinding) card.getBinding()).youtubeNativeView;
        ((YoutubeNativePresenter) youtubeNativeView.getViewModel()).setListener(() -> {
            card.bookmarkNews();
        });
        ((YoutubeNativePresenter) youtubeNativeView.getViewModel()).setCallback(this);

        NewsItem newsItem = ((NewsCardViewModel) card.getViewModel()).getNewsItem().getNewsData().dao;
        ((YoutubeNativePresenter) youtubeNativeView.getViewModel()).setVideoId(newsItem.getTitle());
        youtubeAvailable = YoutubeUtils.isYoutubeNews(newsItem);

        if (youtubeAvailable) {
            ((YoutubeNativePresenter) youtubeNativeView.getViewModel()).setVideoDao(newsItem);
            // Setup is skipped while the player is active or has no player view, so rebinding a
            // playing card does not restart it; the view is made visible either way.
            if (!((YoutubeNativePresenter) youtubeNativeView.getViewModel()).isActive() && ((YoutubeNativePresenter) youtubeNativeView.getViewModel()).getPlayerView() != null) {
                loadThumbnail(youtubeNativeView, newsItem);
                ((YoutubeNativePresenter) youtubeNativeView.getViewModel()).getPlayerView().setup(YoutubeUtils.extractVideoId(newsItem.getThumbnail()));
                ((YoutubeNativePresenter) youtubeNativeView.getViewModel()).setSeekTime(0);
            }
            youtubeNativeView.setVisibility(View.VISIBLE);
        } else {
            youtubeNativeView.setVisibility(View.GONE);
        }
    }

    /**
     * The placeholder background follows night mode, and the HD preference is passed to
     * screenImageUrl.
     */
    private void loadThumbnail(YoutubeNativeView youtubeNativeView, NewsItem newsItem) {
        YoutubeNativeViewBinding binding = ((YoutubeNativeViewBinding) youtubeNativeView.getBinding());
        boolean nightMode = ((NewsCardViewModel) card.getViewModel()).prefs.isNightMode();
        boolean isHdImage = ((NewsCardViewModel) card.getViewModel()).prefs.getPreferenceHdImage();
        ImageView thumbnail = binding.thumbnail;
        Context context = ((NewsCardViewModel) card.getViewModel()).getContext();
        thumbnail.setBackgroundResource(nightMode ? R.drawable.placeholder_dark : R.drawable.placeholder_light);
        String firstNonEmpty = TextFormatter.firstNonEmpty(newsItem.getLanguage(), newsItem.getLink());
        String imageUrl = ImageUrlUtils.screenImageUrl(firstNonEmpty, isHdImage);
        final TypedGlideRequest<Drawable> drawableRequest = GlideHelper.with(context)
                .load(imageUrl)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .centerCrop();
        // The app's background drawable, when one exists, is set as the Glide placeholder on top
        // of that background while the image loads.
        Drawable placeholder = InShortsApp.getInstance().getBackgroundDrawable();
        if (placeholder != null) {
            drawableRequest.setPlaceholder(placeholder);
        }
        drawableRequest.into(thumbnail);
    }

    /**
     * Calls resetPending on the view whether or not a video is available.
     */
    public void pauseYoutube() {
        ((MainCardBinding) card.getBinding()).youtubeNativeView.resetPending();
    }

    /**
     * Does nothing unless the last bind found a YouTube item.
     */
    public void playYoutube(boolean isUserCardView) {
        if (youtubeAvailable) {
            ((MainCardBinding) card.getBinding()).youtubeNativeView.autoPlayIfAllowed();
        }
    }

    /**
     * Passes the flag to saveProgress only when the last bind found a video.
     */
    public void setMuted(boolean isMuted) {
        if (youtubeAvailable) {
            ((MainCardBinding) card.getBinding()).youtubeNativeView.saveProgress(isMuted);
        }
    }

    /**
     * Runs through the callback registered in bindYoutubeView and shows the card activity's
     * progress indicator.
     */
    @Override
    public void onPlayerReady() {
        ((NewsCardViewModel) card.getViewModel()).getActivity().showProgress();
    }
}
