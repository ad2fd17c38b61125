/*
 * Shows the empty-bookmarks card. AbstractCardView stores the item and calls updateContent after
 * inflation, and this class supplies the layout, the localized title and subtitle, and the
 * night-mode colors and image.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.CardEmptyBookmarksBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

/**
 * Card shown when there are no bookmarks.
 */
public class EmptyBookmarksCardView extends AbstractCardView<CardEmptyBookmarksBinding> {
    /**
     * Passes the item to AbstractCardView, which stores it in the EmptyCardPresenter.
     */
    public EmptyBookmarksCardView(FeedItem item, BaseVideoActivity activity) {
        super(item, activity);
    }

    @Override
    protected void onConfigChanged(Language language) {
        // Both texts are fixed strings; unlike EmptyCardView, this card ignores the item's
        // getAdItem value.
        Utilities.setLocalizedText(((EmptyCardPresenter) viewModel).activity, language, ((CardEmptyBookmarksBinding) binding).titleView, R.string.card_empty_bookmarks_title);
        Utilities.setLocalizedText(((EmptyCardPresenter) viewModel).activity, language, ((CardEmptyBookmarksBinding) binding).subtitleView, R.string.card_empty_bookmarks_subtitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_empty_bookmarks;
    }

    @Override
    public void updateContent() {
        // Night mode selects the night background, lighterGray text and the dark bookmark image;
        // otherwise it uses white, darkerGray and the light image.
        boolean nightMode = ((EmptyCardPresenter) viewModel).prefs.isNightMode();
        ((CardEmptyBookmarksBinding) binding).cardLayout.setBackgroundResource(nightMode ? R.color.night_mode_bg : R.color.white);
        int textColor = UiUtils.getColor(((EmptyCardPresenter) viewModel).activity, nightMode ? R.color.lighterGray : R.color.darkerGray);
        ((CardEmptyBookmarksBinding) binding).titleView.setTextColor(textColor);
        ((CardEmptyBookmarksBinding) binding).subtitleView.setTextColor(textColor);
        ((CardEmptyBookmarksBinding) binding).imageView.setImageResource(nightMode ? R.drawable.no_bookmark_dark : R.drawable.no_bookmark_light);
    }
}
