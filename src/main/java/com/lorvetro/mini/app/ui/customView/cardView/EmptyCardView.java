/*
 * Shows an empty-feed card whose texts depend on the item's getAdItem value. Night-mode colors
 * come from updateContent, which AbstractCardView calls after inflation.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.CardEmptyBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

/**
 * Card shown for empty feeds.
 */
public class EmptyCardView extends AbstractCardView<CardEmptyBinding> {

    /**
     * The item reaches the EmptyCardPresenter through AbstractCardView's constructor, and
     * onConfigChanged later reads it there.
     */
    public EmptyCardView(FeedItem item, BaseVideoActivity activity) {
        super(item, activity);
    }

    @Override
    protected void onConfigChanged(Language language) {


        // Each of TOSS_EMPTY, LIKED_EMPTY and EMPTY sets both texts from its own pair of strings
        // in the given language. Any other value leaves them unchanged, and a null value makes the
        // switch throw NullPointerException.
        switch (((EmptyCardPresenter) viewModel).dataSource.getAdItem()) {
            case TOSS_EMPTY:
                Utilities.setLocalizedText(((EmptyCardPresenter) viewModel).activity, language, ((CardEmptyBinding) binding).subtitleView, R.string.card_toss_empty_title);
                Utilities.setLocalizedText(((EmptyCardPresenter) viewModel).activity, language, ((CardEmptyBinding) binding).titleView, R.string.card_toss_empty_subtitle);
                break;
            case LIKED_EMPTY:
                Utilities.setLocalizedText(((EmptyCardPresenter) viewModel).activity, language, ((CardEmptyBinding) binding).subtitleView, R.string.card_liked_empty_title);
                Utilities.setLocalizedText(((EmptyCardPresenter) viewModel).activity, language, ((CardEmptyBinding) binding).titleView, R.string.card_liked_empty_subtitle);
                break;
            case EMPTY:
                Utilities.setLocalizedText(((EmptyCardPresenter) viewModel).activity, language, ((CardEmptyBinding) binding).subtitleView, R.string.card_empty_title);
                Utilities.setLocalizedText(((EmptyCardPresenter) viewModel).activity, language, ((CardEmptyBinding) binding).titleView, R.string.card_empty_subtitle);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_empty;
    }

    @Override
    public void updateContent() {
        // Night mode gives the night background and lighterGray text; otherwise the background is
        // white with darkerGray text.
        boolean nightMode = ((EmptyCardPresenter) viewModel).prefs.isNightMode();
        ((CardEmptyBinding) binding).cardLayout.setBackgroundResource(nightMode ? R.color.night_mode_bg : R.color.white);
        int textColor = UiUtils.getColor(((EmptyCardPresenter) viewModel).activity, nightMode ? R.color.lighterGray : R.color.darkerGray);
        ((CardEmptyBinding) binding).subtitleView.setTextColor(textColor);
        ((CardEmptyBinding) binding).titleView.setTextColor(textColor);
    }
}
