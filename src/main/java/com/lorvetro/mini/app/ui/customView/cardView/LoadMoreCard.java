/*
 * Shows the load-more card at the end of a feed and switches its icon, texts and shimmer animation
 * to match the state stored in a LoadMoreItem. The card owns the view binding, while a
 * LoadMorePresenter created through createViewModel holds the item and an observable copy of its
 * state. updateState is the one place that reads the item's state and redraws the card. It runs on
 * inflation and again whenever the presenter calls it after starting a load. Texts are localized
 * for the tenant language, which is read from preferences on every redraw.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.CardLoadMoreBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.LoadMoreItem;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.customView.ShimmerFrameLayout;

public class LoadMoreCard extends CardPresenter implements LoadMoreView {
    @Override
    protected CardLoadMoreBinding inflateBinding(LayoutInflater inflater,
                                              ViewGroup parent,
                                              boolean attachToRoot) {
        // super inflates the layout into binding. Content and state are applied straight after, so
        // a newly inflated card shows the current theme and load state immediately.
        super.inflateBinding(inflater, parent, attachToRoot);
        updateContent();
        updateState();
        return (CardLoadMoreBinding)binding;
    }

    @Override
    protected LoadMorePresenter createViewModel(BaseVideoActivity activity) {
        return createPresenter(activity);
    }

    /**
     * A factory hook: a subclass can return its own LoadMorePresenter without overriding
     * createViewModel.
     */
    protected LoadMorePresenter createPresenter(BaseVideoActivity activity) {
        return new LoadMorePresenter(this, activity);
    }

    public LoadMoreCard(FeedItem feedItem, BaseVideoActivity activity) {
        // The presenter is created during super(activity), so stateProvider stays null until the
        // next line. LoadMorePresenter.init dereferences it and must not run before this
        // constructor finishes. The feed item must be a LoadMoreItem, or the cast throws.
        super(activity);
        ((LoadMorePresenter)viewModel).stateProvider = (LoadMoreItem) feedItem;
    }

    @Override
    public void updateContent() {
        boolean isNightMode = viewModel.prefs.isNightMode();
        // The text color is resolved to an int once and shared by the title and the message.
        int textColor = UiUtils.getColor(viewModel.activity,
                isNightMode ? R.color.lighterGray : R.color.darkerGray);
        ((CardLoadMoreBinding)binding).leftIcon.setVisibility(View.GONE);
        ((CardLoadMoreBinding)binding).loadMoreLayout.setBackgroundResource(isNightMode ?
                R.color.night_mode_bg : R.color.white);
        ((CardLoadMoreBinding)binding).loadMoreTitle.setTextColor(textColor);
        ((CardLoadMoreBinding)binding).loadMoreMessage.setTextColor(textColor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_load_more;
    }

    @Override
    protected void onConfigChanged(Language language) {
        // Only the cancel button is relocalized here; the other texts pick up a new language on
        // the next updateState, which reads the tenant again.
        Utilities.setLocalizedText(viewModel.activity, language, ((CardLoadMoreBinding)binding)
                .cancelButton, R.string.card_load_more_retry);
    }

    @Override
    public void updateState() {
        Language language = viewModel.prefs.getTenant();

        ((LoadMorePresenter)viewModel).state.set(((LoadMorePresenter)viewModel).stateProvider.getState());
        ((CardLoadMoreBinding)binding).shimmerLayout.stopShimmer();
        // Switching on a null state throws NullPointerException, so the item must always report a
        // state. The success branch clears the title and shows only the swipe-up message.
        switch (((LoadMorePresenter)viewModel).state.get()) {
            case STATE_SUCCESS:
                ((CardLoadMoreBinding)binding).leftIcon
                        .setImageResource(R.drawable.ic_swipe_for_more);
                ((CardLoadMoreBinding)binding).loadMoreTitle.setText("");
                Utilities.setLocalizedText(viewModel.activity, language,
                        ((CardLoadMoreBinding)binding).loadMoreMessage, R.string.card_load_more_swipe_up);
                break;
            // Failure and no-internet share the same icon; only the no-internet branch also labels
            // retryButton.
            case STATE_FAILURE:
                ((CardLoadMoreBinding)binding).leftIcon
                        .setImageResource(R.drawable.ic_no_internet);
                Utilities.setLocalizedText(viewModel.activity, language,
                        ((CardLoadMoreBinding)binding).loadMoreTitle, R.string.card_load_more_failure_title);
                Utilities.setLocalizedText(viewModel.activity, language,
                        ((CardLoadMoreBinding)binding).loadMoreMessage, R.string.card_load_more_failure_subtitle);
                Utilities.setLocalizedText(viewModel.activity, language,
                        ((CardLoadMoreBinding)binding).cancelButton, R.string.card_load_more_failure_button);
                break;
            case STATE_NO_INTERNET:
                ((CardLoadMoreBinding)binding).leftIcon
                        .setImageResource(R.drawable.ic_no_internet);
                Utilities.setLocalizedText(viewModel.activity, language,
                        ((CardLoadMoreBinding)binding).loadMoreTitle, R.string.card_load_more_no_internet_title);
                Utilities.setLocalizedText(viewModel.activity, language,
                        ((CardLoadMoreBinding)binding).loadMoreMessage, R.string.card_load_more_no_internet_message);
                Utilities.setLocalizedText(viewModel.activity, language,
                        ((CardLoadMoreBinding)binding).cancelButton,
                        R.string.card_load_more_no_internet_button);
                Utilities.setLocalizedText(viewModel.activity, language,
                        ((CardLoadMoreBinding)binding).retryButton,
                        R.string.card_load_more_retry);
                break;
            // The shimmer is configured before it starts: repeat count -1, no repeat delay, 1000
            // ms per cycle, restarting at each cycle, swept at a 90 degree clockwise angle with a
            // linear mask.
            case STATE_LOADING:
                ((CardLoadMoreBinding)binding).shimmerLayout.setAngle(ShimmerFrameLayout.ShimmerAngle.CW_90);
                ((CardLoadMoreBinding)binding).shimmerLayout.setMaskShape(ShimmerFrameLayout.ShimmerMaskShape.LINEAR);
                ((CardLoadMoreBinding)binding).shimmerLayout.setRepeatCount(-1);
                ((CardLoadMoreBinding)binding).shimmerLayout.setRepeatDelay(0);
                ((CardLoadMoreBinding)binding).shimmerLayout.setDuration(1000);
                ((CardLoadMoreBinding)binding).shimmerLayout.setRepeatMode(ValueAnimator.RESTART);
                ((CardLoadMoreBinding)binding).shimmerLayout.startShimmer();
                Utilities.setLocalizedText(viewModel.activity, language,
                        ((CardLoadMoreBinding)binding).loadMoreTitle, R.string.card_load_more_please_wait);
                Utilities.setLocalizedText(viewModel.activity, language,
                        ((CardLoadMoreBinding)binding).loadMoreMessage,
                        R.string.card_load_more_loading_subtitle);
                ((CardLoadMoreBinding)binding).loadMoreMessage.setText("");
                break;
            // Finished shows its own icon and texts; LoadMorePresenter.onFinishedTapped acts only
            // when the item is in this state.
            case STATE_FINISHED:
                ((CardLoadMoreBinding)binding).leftIcon
                        .setImageResource(R.drawable.ic_finished);
                Utilities.setLocalizedText(viewModel.activity, language,
                        ((CardLoadMoreBinding)binding).loadMoreTitle,
                        R.string.card_load_more_finished_title);
                Utilities.setLocalizedText(viewModel.activity, language,
                        ((CardLoadMoreBinding)binding).loadMoreMessage,
                        R.string.card_load_more_finished_subtitle);
                break;
            // Any other state keeps the texts and icon from the previous redraw, and the shimmer
            // stays stopped.
            default:
                break;
        }
    }
}
