/*
 * Builds the feed card shown while trending stories load, fail or hit a lost connection, paired
 * with a LoadTrendingPresenter that holds the card's LoadingTrendingItem and an observable state.
 * The base class calls inflateBinding and createViewModel. Inflation is routed through createView,
 * which does four things: it starts the frame animation after a short delay, wires the retry
 * callback when the host is HomeActivity, applies day or night colours, and pushes the item's
 * current state into the presenter. onConfigChanged re-applies localized strings to the card's
 * titles, subtitles and buttons.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.LoadTrendingStoriesCardBinding;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.LoadingTrendingItem;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;

public class LoadTrendingCard extends CardPresenter implements
    LoadTrendingView {

    @Override
    protected ViewDataBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Delegates to createView so the extra setup there runs as part of the base class's
        // inflation step.
        return createView(inflater, parent, attachToParent);
    }

    @Override
    protected CardViewModelBase createViewModel(BaseVideoActivity activity) {
        // The constructor body reads viewModel right after super(activity), so the presenter built
        // here must already be assigned by the time that body runs.
        return newPresenter(activity);
    }

    /**
     * The model must be a LoadingTrendingItem, or the cast throws a ClassCastException. It is
     * stored on the presenter, which reads it in init, requestLoad and loadStories.
     */
    public LoadTrendingCard(FeedItem model, BaseVideoActivity activity) {
        super(activity);
        ((LoadTrendingPresenter) viewModel).trendingModel = (LoadingTrendingItem) model;
    }

    protected LoadTrendingPresenter newPresenter(BaseVideoActivity activity) {
        return new LoadTrendingPresenter(this, activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_load_trending_stories;
    }

    @Override
    public void updateContent() {
        // Night mode gives light-gray titles on the night background. Day mode gives dark-gray
        // titles on white.
        boolean isNight = viewModel.prefs.isNightMode();
        int titleColor = UiUtils.getColor(viewModel.activity, isNight ? R.color.lighterGray : R.color.darkerGray);
        ((LoadTrendingStoriesCardBinding) binding).retryLayout.setBackgroundResource(isNight ? R.color.night_mode_bg : R.color.white);

        ((LoadTrendingStoriesCardBinding) binding).loadMoreTitle.setTextColor(titleColor);
        ((LoadTrendingStoriesCardBinding) binding).failureTitle.setTextColor(titleColor);
        ((LoadTrendingStoriesCardBinding) binding).noInternetTitle.setTextColor(titleColor);

        // The failure and no-internet states share one image, chosen in its dark or light variant.
        if (isNight) {
            ((LoadTrendingStoriesCardBinding) binding).noInternetImage.setImageResource(R.drawable.trending_no_internet_dark);
            ((LoadTrendingStoriesCardBinding) binding).failureImage.setImageResource(R.drawable.trending_no_internet_dark);
        } else {
            ((LoadTrendingStoriesCardBinding) binding).noInternetImage.setImageResource(R.drawable.trending_no_internet);
            ((LoadTrendingStoriesCardBinding) binding).failureImage.setImageResource(R.drawable.trending_no_internet);
        }
    }

    protected LoadTrendingStoriesCardBinding createView(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Base inflation must run first so that binding is set before anything below uses it.
        super.inflateBinding(inflater, parent, attachToParent);

        //Show animation
        new Handler().postDelayed(() -> {
            ((LoadTrendingStoriesCardBinding) binding).loadingImage.setBackgroundResource(R.drawable.loading_stories_animation);
            // This runs 200 ms later on the looper of the thread that created the Handler. The
            // background is set just before it is read back, so the cast relies on
            // loading_stories_animation being a frame-animation drawable.
            AnimationDrawable frameAnimation = (AnimationDrawable) ((LoadTrendingStoriesCardBinding) binding).loadingImage.getBackground();
            frameAnimation.start();
        }, 200L);

        // set callback for retries
        if (viewModel.activity instanceof HomeActivity) {
            ((LoadTrendingPresenter) viewModel).callback =
                () -> ((FeedPresenter) ((HomeActivity) viewModel.activity).getPresenter()).refreshFromPull();
        }

        // Runs after the retry callback is wired. Outside HomeActivity the callback stays null, so
        // a retry there only switches the state to loading and no feed refresh happens.
        updateContent();
        // Publishes the item's stored state to the presenter's observable field after the colours
        // are in place.
        loadStories();

        return (LoadTrendingStoriesCardBinding) binding;
    }

    /**
     * Copies the state held by the LoadingTrendingItem into stateLiveData, which the layout can
     * observe. The presenter's init does the same.
     */
    public void loadStories() {
        ((LoadTrendingPresenter) viewModel).stateLiveData.set(((LoadTrendingPresenter) viewModel).trendingModel.getState());

    }

    @Override
    protected void onConfigChanged(Language language) {
        // Each call replaces one view's text with the string for the given language. The retry
        // string serves both buttons, and the loading subtitle string is reused for the
        // no-internet subtitle.
        Utilities.setLocalizedText(viewModel.activity, language, ((LoadTrendingStoriesCardBinding) binding).loadMoreTitle,
            R.string.card_load_more_please_wait);
        Utilities.setLocalizedText(viewModel.activity, language, ((LoadTrendingStoriesCardBinding) binding).loadingSubtitle,
            R.string.card_loading_trending_loading_subtitle);
        Utilities.setLocalizedText(viewModel.activity, language, ((LoadTrendingStoriesCardBinding) binding).noInternetTitle,
            R.string.card_loading_trending_no_internet);
        Utilities.setLocalizedText(viewModel.activity, language, ((LoadTrendingStoriesCardBinding) binding).noInternetSubtitle,
            R.string.card_loading_trending_loading_subtitle);
        Utilities.setLocalizedText(viewModel.activity, language, ((LoadTrendingStoriesCardBinding) binding).secondaryButton,
            R.string.card_loading_trending_retry);
        Utilities.setLocalizedText(viewModel.activity, language, ((LoadTrendingStoriesCardBinding) binding).failureTitle,
            R.string.card_loading_trending_failure);
        Utilities.setLocalizedText(viewModel.activity, language, ((LoadTrendingStoriesCardBinding) binding).failureSubtitle,
            R.string.card_loading_trending_failure_subtitle);
        Utilities.setLocalizedText(viewModel.activity, language, ((LoadTrendingStoriesCardBinding) binding).primaryButton,
            R.string.card_loading_trending_retry);

    }

}
