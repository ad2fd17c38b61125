/*
 * Renders the load-onboarding feed card by pairing a data-bound layout with a
 * CardLoadOnboardingPresenter. The constructor hands the feed item to the presenter as its state
 * holder. After inflation the card applies day or night colours and then the text for the current
 * state. updateState picks the icon, localized strings and shimmer animation for each
 * LoadMoreState. The presenter calls it again whenever setState changes the state.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.CardLoadOnboardingBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.LoadOnboardingItem;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.customView.ShimmerFrameLayout;

public class CardLoadOnboardingView extends CardPresenter<CardLoadOnboardingBinding, CardLoadOnboardingPresenter>
        implements CardLoadOnboardingContract {

    public CardLoadOnboardingView(FeedItem newsItem, BaseVideoActivity baseVideoActivity) {
        super(baseVideoActivity);
        // Runs after the superclass constructor, so viewModel already exists. A FeedItem that is
        // not a LoadOnboardingItem throws ClassCastException here.
        viewModel.stateHolder = (LoadOnboardingItem) newsItem;
    }

    @Override
    protected CardLoadOnboardingPresenter createViewModel(BaseVideoActivity baseVideoActivity) {
        return new CardLoadOnboardingPresenter(this, baseVideoActivity);
    }

    @Override
    public void updateContent() {
        // In night mode both labels use the light grey on the night background. In day mode they
        // use the dark grey on white.
        boolean nightMode = viewModel.prefs.isNightMode();
        final int textColor = UiUtils.getColor(viewModel.activity,nightMode?  R.color.lighterGray : R.color.darkerGray);
        // Hidden whatever the state; updateState changes only the icon image, not its visibility.
        binding.leftIcon.setVisibility(View.GONE);
        binding.loadMoreLayout.setBackgroundResource(nightMode ? R.color.night_mode_bg : R.color.white);
        binding.loadMoreTitle.setTextColor(textColor);
        binding.loadMoreMessage.setTextColor(textColor);
    }

    @Override
    protected CardLoadOnboardingBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Both refresh calls below use binding, so they must follow inflation.
        super.inflateBinding(layoutInflater,viewGroup,attachToParent);
        updateContent();
        updateState();
        return getBinding();
    }

    @Override
    public void updateState() {
        Language language = viewModel.prefs.getTenant();
        // Re-syncs from the holder so the switch below shows the item's state even if only the
        // holder changed.
        viewModel.stateLiveData.set((viewModel.stateHolder.getState()));
        // Stopped on every update so that only the LOADING case, which restarts it, leaves the
        // shimmer running.
        binding.shimmerLayout.stopShimmer();
        switch (viewModel.stateLiveData.get()){
            case STATE_SUCCESS:
                // 'swipe for more' state
                binding.leftIcon.setImageResource(R.drawable.ic_swipe_for_more);
                binding.loadMoreTitle.setText("");
                Utilities.setLocalizedText(viewModel.activity,language,binding.loadMoreMessage,R.string.swipe_up);
                break;
            // A failed load and a finished feed share the same icon and text.
            case STATE_FAILURE:
            case STATE_FINISHED:
                // 'load more failed' state
                binding.leftIcon.setImageResource(R.drawable.ic_no_internet);
                Utilities.setLocalizedText(viewModel.activity,language,binding.loadMoreTitle, R.string.card_load_more_failure_title);
                Utilities.setLocalizedText(viewModel.activity,language,binding.loadMoreMessage, R.string.card_load_more_failure_subtitle);
                Utilities.setLocalizedText(viewModel.activity,language,binding.cancelButton, R.string.card_load_more_failure_button);

                break;
            // Only this state also sets the retry button text; in other states it keeps whatever
            // text it already has.
            case STATE_NO_INTERNET:
                binding.leftIcon.setImageResource(R.drawable.ic_no_internet);
                Utilities.setLocalizedText(viewModel.activity,language,binding.loadMoreTitle, R.string.card_load_more_no_internet_title);
                Utilities.setLocalizedText(viewModel.activity,language,binding.loadMoreMessage, R.string.card_load_more_no_internet_message);
                Utilities.setLocalizedText(viewModel.activity,language,binding.cancelButton, R.string.card_load_more_no_internet_button);
                Utilities.setLocalizedText(viewModel.activity,language,binding.retryButton, R.string.card_load_more_retry);
                break;

            case STATE_LOADING:
                // 'load more loading' state
                binding.shimmerLayout.setAngle(ShimmerFrameLayout.ShimmerAngle.CW_90);
                binding.shimmerLayout.setMaskShape(ShimmerFrameLayout.ShimmerMaskShape.LINEAR);
                binding.shimmerLayout.setRepeatCount(ValueAnimator.INFINITE);
                binding.shimmerLayout.setRepeatDelay(0);
                binding.shimmerLayout.setDuration(1000);
                binding.shimmerLayout.setRepeatMode(ValueAnimator.RESTART);
                binding.shimmerLayout.startShimmer();
                Utilities.setLocalizedText(viewModel.activity,language,binding.loadMoreTitle,R.string.card_load_more_please_wait);
                Utilities.setLocalizedText(viewModel.activity,language,binding.loadMoreMessage,R.string.card_load_more_loading_subtitle);
                binding.loadMoreMessage.setText("");
                break;
            // Unlisted states change nothing, so the previous state's texts stay on screen.
            default:
                break;
        }
    }

    @Override
    protected void onConfigChanged(Language language){
        // Only the cancel button is re-localized here, to the retry string; other texts refresh on
        // the next updateState.
        Utilities.setLocalizedText(viewModel.activity,language,binding.cancelButton,R.string.card_load_more_retry);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_load_onboarding;
    }
}
