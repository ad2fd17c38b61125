/*
 * Renders the search-results footer card, showing one of three panels picked from the
 * SearchLoadingItem's state. The panels are a loading panel, an end-of-results panel, and an error
 * view whose retry refreshes the activity's content. The item is stored on a
 * SearchLoadingPresenter during construction. Inflation routes through createView, which styles
 * the layout right after the base inflation. The card reports itself as not showable while the
 * item's showInfo flag is set.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.CardSearchLoadingBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.SearchLoadingItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.customView.ObservableStatePresenter;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;

public class SearchLoadingCard extends CardPresenter
    implements SearchLoadingView {

    @Override
    protected ViewDataBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return createView(inflater, parent, attachToParent);
    }

    @Override
    protected CardViewModelBase createViewModel(BaseVideoActivity activity) {
        return newPresenter(activity);
    }

    /**
     * The model must be a SearchLoadingItem, or the cast throws.
     */
    public SearchLoadingCard(FeedItem model, BaseVideoActivity activity) {
        super(activity);
        ((SearchLoadingPresenter) viewModel).model2 = (SearchLoadingItem) model;
    }

    @Override
    public void updateContent() {
        boolean isNight = viewModel.prefs.isNightMode();
        // The item's state decides the panel. Each branch sets exactly one of retryLayout,
        // loadingLayout and errorView to VISIBLE and hides the other two.
        switch (((SearchLoadingPresenter) viewModel).model2.getState()) {
            // The loading state shows retryLayout. The subtitle uses the first-time string when
            // isShowInfo is true and the regular loading string otherwise.
            case LOADING:
                ((CardSearchLoadingBinding) binding).retryLayout.setVisibility(View.VISIBLE);
                ((CardSearchLoadingBinding) binding).errorView.setVisibility(View.GONE);
                ((CardSearchLoadingBinding) binding).loadingLayout.setVisibility(View.GONE);
                // The tenant language from preferences selects which localized subtitle text is
                // loaded.
                Language language = viewModel.prefs.getTenant();
                int loadingText = ((SearchLoadingPresenter) viewModel).model2.isShowInfo() ? R.string.search_loading_text_first :
                    R.string.search_loading_text;
                ((CardSearchLoadingBinding) binding).subtitle.setText(
                    Utilities.getLocalizedString(viewModel.activity, language, loadingText));
                ((CardSearchLoadingBinding) binding).subtitle.setTextColor(UiUtils.getColor(viewModel.activity,
                    isNight ? R.color.lighterGray : R.color.darkerGray));

                ((CardSearchLoadingBinding) binding).subtitle.setTextColor(UiUtils.getColor(viewModel.activity,
                    isNight ? R.color.white : R.color.search_error_text));
                ((CardSearchLoadingBinding) binding).retryLayout.setBackgroundResource(
                    isNight ? R.color.night_mode_bg : R.color.white);
                break;
            // The end-of-results state shows loadingLayout with the end-of-results image and day
            // or night title and subtitle colours.
            case DONE:
                ((CardSearchLoadingBinding) binding).retryLayout.setVisibility(View.GONE);
                ((CardSearchLoadingBinding) binding).errorView.setVisibility(View.GONE);
                ((CardSearchLoadingBinding) binding).loadingLayout.setVisibility(View.VISIBLE);
                ((CardSearchLoadingBinding) binding).loadingLayout.setBackgroundResource(isNight ? R.color.night_mode_bg: R.color.white);
                ((CardSearchLoadingBinding) binding).imageView.setImageResource(R.drawable.ic_end_of_results);
                ((CardSearchLoadingBinding) binding).searchTitle.setTextColor(UiUtils.getColor(viewModel.activity,
                    isNight ? R.color.done_title_night : R.color.done_title_day));
                ((CardSearchLoadingBinding) binding).searchSubtitle.setTextColor(UiUtils.getColor(viewModel.activity,
                    isNight ? R.color.done_title_subtitle_night : R.color.done_title_subtitle));
                break;
            // Any state other than LOADING or DONE shows the error view with its image, button
            // text, title and body, then refreshes its background.
            default:
                ((CardSearchLoadingBinding) binding).errorView.setVisibility(View.VISIBLE);
                ((CardSearchLoadingBinding) binding).retryLayout.setVisibility(View.GONE);
                ((CardSearchLoadingBinding) binding).loadingLayout.setVisibility(View.GONE);
                ((CardSearchLoadingBinding) binding).errorView.showError(R.drawable.ic_error, R.string.native_btn_text,
                    R.string.search_network_error_title, R.string.search_short_network_error_body);
                ((CardSearchLoadingBinding) binding).errorView.updateBackground();
                ((ObservableStatePresenter) ((CardSearchLoadingBinding) binding).errorView.getViewModel()).setListener(() -> {
                    // Tapping the error view's action asks the hosting activity to refresh, which
                    // re-runs the search.
                    viewModel.activity.refreshContent();
                });
                break;
        }
    }

    protected CardSearchLoadingBinding createView(
        LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Base inflation must run first so that binding is non-null inside updateContent.
        super.inflateBinding(inflater, parent, attachToParent);
        updateContent();
        return (CardSearchLoadingBinding) binding;
    }

    protected SearchLoadingPresenter newPresenter(BaseVideoActivity activity) {
        return new SearchLoadingPresenter(this, activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_search_loading;
    }

    @Override
    public boolean canShow() {
        // The card is hidden while the item's showInfo flag is true and shown otherwise.
        return !((SearchLoadingPresenter) viewModel).model2.isShowInfo();
    }

}
