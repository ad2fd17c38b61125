/*
 * Shows a feed card that offers a retry when loading more news or a custom card fails, and themes
 * it for day or night. Inflation goes through bindView, which inflates via the base presenter,
 * applies colors with updateContent, then copies the item's loaded flag into the view model's
 * expandedState. The constructor stores the item on NewsLoadViewModel, and onConfigChanged picks
 * the retry text by the item's type.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.NewsLoadCardBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.CustomCardLoadItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.NewsLoadItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;

public class NewsLoadCard extends CardPresenter<NewsLoadCardBinding, NewsLoadViewModel> implements NewsLoadView {

    @Override
    protected NewsLoadCardBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Sends the base presenter's inflation through bindView so theming and toggle sync follow
        // it.
        return bindView(inflater, container, attachToRoot);
    }

    public NewsLoadCard(FeedItem cardItem, BaseVideoActivity activity) {
        super(activity);
        // The base constructor must already have created viewModel, since it is dereferenced here
        // straight away.
        viewModel.cardItem = cardItem;
    }

    protected NewsLoadCardBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Base inflation comes first because updateContent and syncToggleState both write through
        // binding.
        super.inflateBinding(inflater, container, attachToRoot);
        updateContent();
        syncToggleState();
        return binding;
    }

    @Override
    protected void onConfigChanged(Language localeManager) {

        // Only a NewsLoadItem gets the news retry title; any other item, CustomCardLoadItem
        // included, gets the custom card title.
        Utilities.setLocalizedText(viewModel.activity, localeManager, binding.titleText,  viewModel.cardItem instanceof NewsLoadItem? R.string.news_load_card_failed_retry
                : R.string.custom_card_load_card_failed_retry);

        Utilities.setLocalizedText(viewModel.activity, localeManager, binding.subtitleText, R.string.news_load_card_failed_swipe);

        Utilities.setLocalizedText(viewModel.activity, localeManager, binding.retryButton, R.string.card_load_more_retry);

    }

    @Override
    public void updateContent() {
        // Starts from the night card color and white; each branch overrides one value, so night
        // ends with news_load_card_night on night_mode_bg and day with news_load_card_day on
        // white.
        int cardBackground = R.color.news_load_card_night;
        int primaryBackground = R.color.white;

        if (viewModel.prefs.isNightMode()) {
            primaryBackground = R.color.night_mode_bg;

            // The progress bar takes the opposite mode's card color: the day color at night and
            // the night color by day.
            UiUtils.tintProgressBar(viewModel.activity, binding.progressBar, R.color.news_load_card_day);
            binding.retryButton.setTextColor(UiUtils.getColor(viewModel.activity, R.color.white));
            binding.retryButton.setBackgroundResource(R.drawable.selector_search_item_night);

        } else {
            cardBackground = R.color.news_load_card_day;

            UiUtils.tintProgressBar(viewModel.activity, binding.progressBar, R.color.news_load_card_night);
            binding.retryButton.setTextColor(UiUtils.getColor(viewModel.activity, R.color.darkBlue));
            binding.retryButton.setBackgroundResource(R.drawable.selector_search_item_day);
        }

        // boxMiddle and boxBottom share the card color, while cardFrame takes the primary
        // background.
        binding.boxMiddle.setBackgroundResource(cardBackground);
        binding.cardFrame.setBackgroundResource(primaryBackground);
        binding.boxBottom.setBackgroundResource(cardBackground);
    }

    public void syncToggleState() {
        boolean loadedState = false;
        // An item of neither load type leaves loadedState false, so such a card always starts with
        // expandedState false.
        if (viewModel.cardItem instanceof NewsLoadItem) {
            loadedState = ((NewsLoadItem) viewModel.cardItem).isLoaded();
        } else if(viewModel.cardItem instanceof CustomCardLoadItem){
            loadedState = ((CustomCardLoadItem)viewModel.cardItem).isLoaded();
        }
        viewModel.expandedState.set(loadedState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_news_load;
    }

    @Override
    public NewsLoadViewModel createViewModel(BaseVideoActivity activity) {
        return new NewsLoadViewModel(this, activity);
    }
}
