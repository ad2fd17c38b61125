package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.databinding.SocialActionBinding;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.StatusColor;
import com.lorvetro.mini.app.network.models.config.SponsoredFooterButton;
import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;

/**
 * Row of social actions (bookmark, share, the article's tag and an optional sponsored button) that
 * the bottom bar slides over a news card. The clicks are handled by SocialActionViewModel; this
 * view shows the bookmark state, which optional buttons the article has, the tag's status colour
 * and the day or night theme.
 */
public class SocialActionView extends BindingFrameLayout<SocialActionBinding, SocialActionViewModel>
        implements SocialActionView2 {

    public SocialActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.social_action;
    }

    public SocialActionViewModel initBinding() {
        return new SocialActionViewModel(this, getContext());
    }

    @Override
    public FrameViewModel createViewModel() {
        return initBinding();
    }

    /**
     * Gives the view model the screen, the card and the bar it acts for. Must run before setup
     * and before any click.
     */
    public void bind(BaseVideoActivity activity, NewsCardPresenter card, BottomBarView bottomBar) {
        viewModel.host = activity;
        viewModel.actionBar = card;
        viewModel.bottomBar = bottomBar;
    }

    /**
     * Shows the actions for this article. The tag status counts as loading until it is reported
     * through showShareTarget.
     */
    public void setup(FeedArticle article) {
        viewModel.userContext = article;
        viewModel.isLoading.set(true);
        refreshActions();
        applyTheme();
    }

    /**
     * Re-reads which optional buttons the current article gets (the sponsored button live for its
     * language, the tag button when relevancy is on and it has tags) and redraws the row.
     */
    public void refreshActions() {
        if (viewModel.userContext == null) {
            return;
        }
        viewModel.updateSponsoredButton();
        viewModel.updateShareAvailability();
        refreshButtons();

        SponsoredFooterButton sponsored = viewModel.sponsoredButton;
        if (sponsored != null) {
            binding.sponsoredLayout.setVisibility(VISIBLE);
            binding.sponsoredLabel.setText(sponsored.getText());
            loadSponsoredIcon(sponsored);
        } else {
            binding.sponsoredLayout.setVisibility(GONE);
        }

        // shareLayout is the tag button (its click opens the relevancy dialog).
        binding.shareLayout.setVisibility(viewModel.hasShareTargets ? VISIBLE : GONE);
        if (viewModel.hasShareTargets) {
            viewModel.notifyShareState();
        }
    }

    /**
     * Colours the row for the current day or night setting.
     */
    public void applyTheme() {
        Context context = getContext();
        boolean night = viewModel.preferences.isNightMode();
        if (night) {
            UiUtils.setNightModeBackground(context, binding.extraLayout);
        } else {
            UiUtils.setWhiteBackground(context, binding.extraLayout);
        }
        TextView[] labels = {binding.bookmarkLabel, binding.shareLabel, binding.relevancyLabel, binding.sponsoredLabel};
        for (TextView label : labels) {
            if (night) {
                UiUtils.setWhiteText(context, label);
            } else {
                UiUtils.setBlackText(context, label);
            }
        }
        UiUtils.setBackgroundColor(context, binding.separator,
                night ? R.color.ad_card_separator_night : R.color.ad_card_separator_day);
        if (viewModel.sponsoredButton != null) {
            loadSponsoredIcon(viewModel.sponsoredButton);
        }
    }

    /**
     * Stops any slide still running on the row and puts it back at its resting position.
     */
    public void resetState() {
        binding.extraLayout.animate().cancel();
        binding.extraLayout.setTranslationY(0f);
    }

    public void showActions() {
        binding.interactionLayout.setVisibility(VISIBLE);
        binding.separator.setVisibility(VISIBLE);
    }

    public void hideActions() {
        binding.interactionLayout.setVisibility(GONE);
        binding.separator.setVisibility(GONE);
    }

    /**
     * A tag's status changed somewhere: the shown status is looked up again from the cache.
     */
    public void onTagChanged(RelevancyRepository.TagChangeEvent event) {
        if (viewModel.userContext != null && viewModel.hasShareTargets) {
            viewModel.notifyShareState();
        }
    }

    /**
     * UNKNOWN shows the unknown-status icon; a known status selects the matching level of the
     * tag icon (GREEN, YELLOW, RED by StatusColor order).
     */
    @Override
    public void showShareTarget(StatusColor status) {
        StatusColor shown = status == null ? StatusColor.UNKNOWN : status;
        binding.relevancyUnknownIcon.setVisibility(shown == StatusColor.UNKNOWN ? VISIBLE : GONE);
        binding.relevancyIcon.setImageLevel(shown.ordinal());
        viewModel.isLoading.set(false);
    }

    /**
     * The bookmark button is drawn selected while the article is bookmarked.
     */
    @Override
    public void refreshButtons() {
        boolean bookmarked = viewModel.userContext != null
                && Utilities.valueOrDefault(viewModel.userContext.dao.isBookmarked(), false);
        binding.bookmarkLayout.setSelected(bookmarked);
        binding.bookmarkIcon.setSelected(bookmarked);
    }

    /**
     * After a share or sponsored action the row slides back down, if it is up.
     */
    @Override
    public void finishAction() {
        if (getVisibility() == View.VISIBLE && viewModel.bottomBar != null) {
            viewModel.bottomBar.handleBack();
        }
    }

    private void loadSponsoredIcon(SponsoredFooterButton button) {
        String image = viewModel.preferences.isNightMode() && !TextUtils.isEmpty(button.getImageNight())
                ? button.getImageNight() : button.getImage();
        if (!TextUtils.isEmpty(image)) {
            GlideHelper.with(getContext()).load(image).into(binding.sponsoredIcon);
        }
    }
}
