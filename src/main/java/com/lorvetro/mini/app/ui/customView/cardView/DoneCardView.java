/*
 * Shows a done card whose title and subtitle depend on the feed item's getAdItem value and whose
 * colors follow night mode. Inflation is followed by updateContent for colors, while
 * onConfigChanged sets the localized texts for a given language.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.CardDoneBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class DoneCardView extends CardPresenter implements DoneCardContract {


    @Override
    protected android.databinding.ViewDataBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return bindView(inflater, container, attachToParent);
    }

    @Override
    protected CardViewModelBase createViewModel(BaseVideoActivity activity) {
        return newPresenter(activity);
    }


    /**
     * The cast needs the superclass to have set viewModel to the DoneCardPresenter from
     * newPresenter. The item is stored there so onConfigChanged can read it.
     */
    public DoneCardView(FeedItem item, BaseVideoActivity activity) {
        super(activity);
        ((DoneCardPresenter) viewModel).dataSource = item;
    }

    /**
     * Overridable so a subclass can supply another DoneCardPresenter; createViewModel routes
     * through it.
     */
    protected DoneCardPresenter newPresenter(BaseVideoActivity activity) {
        return new DoneCardPresenter(this, activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_done;
    }

    /**
     * updateContent reads binding, so it must run after super.inflateBinding. The result is
     * returned cast to CardDoneBinding.
     */
    protected CardDoneBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        super.inflateBinding(inflater, container, attachToParent);
        updateContent();
        return (CardDoneBinding) binding;
    }

    @Override
    protected void onConfigChanged(Language language) {

        // Each case picks a title and subtitle string in the given language. MY_FEED_DONE reuses
        // the trending title with its own subtitle, and any other value leaves both texts as they
        // were. A null getAdItem result makes the switch throw NullPointerException.
        switch (((DoneCardPresenter) viewModel).dataSource.getAdItem()) {
            case DONE_UNREAD:
                Utilities.setLocalizedText(((DoneCardPresenter) viewModel).activity, language, ((CardDoneBinding) binding).titleView, R.string.card_done_unread_title);
                Utilities.setLocalizedText(((DoneCardPresenter) viewModel).activity, language, ((CardDoneBinding) binding).subtitleView, R.string.card_done_unread_subtitle);
                break;
            case DONE_BOOKMARK:
                Utilities.setLocalizedText(((DoneCardPresenter) viewModel).activity, language, ((CardDoneBinding) binding).titleView, R.string.card_done_bookmark_title);
                Utilities.setLocalizedText(((DoneCardPresenter) viewModel).activity, language, ((CardDoneBinding) binding).subtitleView, R.string.card_done_bookmark_subtitle);
                break;
            case MY_FEED_DONE:
                Utilities.setLocalizedText(((DoneCardPresenter) viewModel).activity, language, ((CardDoneBinding) binding).titleView, R.string.card_done_trending_title);
                Utilities.setLocalizedText(((DoneCardPresenter) viewModel).activity, language, ((CardDoneBinding) binding).subtitleView, R.string.card_my_feed_done_subtitle);
                break;
            case DONE_TRENDING:
                Utilities.setLocalizedText(((DoneCardPresenter) viewModel).activity, language, ((CardDoneBinding) binding).titleView, R.string.card_done_trending_title);
                Utilities.setLocalizedText(((DoneCardPresenter) viewModel).activity, language, ((CardDoneBinding) binding).subtitleView, R.string.card_done_trending_subtitle);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateContent() {
        // Night mode gives the night background with lighterGray text; otherwise the background is
        // white with darkGray text, applied to both title and subtitle.
        boolean nightMode = ((DoneCardPresenter) viewModel).prefs.isNightMode();
        ((CardDoneBinding) binding).cardLayout.setBackgroundResource(nightMode ? R.color.night_mode_bg : R.color.white);
        int textColor = UiUtils.getColor(((DoneCardPresenter) viewModel).activity, nightMode ? R.color.lighterGray : R.color.darkGray);
        ((CardDoneBinding) binding).titleView.setTextColor(textColor);
        ((CardDoneBinding) binding).subtitleView.setTextColor(textColor);
    }
}
