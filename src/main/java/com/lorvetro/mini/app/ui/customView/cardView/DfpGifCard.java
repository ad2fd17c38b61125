/*
 * Card that shows a native ad slot's GIF. Inflation is hooked so that, right after the binding is
 * created, the GIF view gets the ad's display position and type. Loading then starts through the
 * presenter, and day or night colors are applied. Clicks and the loading flag live in
 * DfpGifPresenter.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.databinding.CardDfpGifAdBinding;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.share.UiUtils;

public class DfpGifCard extends CardPresenter implements DfpGifView {

    @Override
    public int getLayoutId() {
        return R.layout.card_dfp_gif_ad;
    }

    public DfpGifCard(FeedItem dataProvider, BaseVideoActivity activity) {
        // The presenter exists once super returns and then receives the feed item, which must be
        // an AdItem or the cast throws.
        super(activity);
        ((DfpGifPresenter) viewModel).dataProvider = (AdItem) dataProvider;
    }

    protected DfpGifPresenter createPresenter(BaseVideoActivity activity) {
        return new DfpGifPresenter(this, activity);
    }

    @Override
    protected CardViewModelBase createViewModel(BaseVideoActivity activity) {
        return createPresenter(activity);
    }

    protected CardDfpGifAdBinding createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // bindAd and the return both read the binding field, so base inflation runs first.
        super.inflateBinding(inflater, container, attachToRoot);
        final NativeAdSlot dataProvider = (NativeAdSlot) ((DfpGifPresenter) viewModel).dataProvider.getAd();
        bindAd(dataProvider);
        return (CardDfpGifAdBinding) binding;
    }

    @Override
    protected ViewDataBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return createView(inflater, container, attachToRoot);
    }

    private void bindAd(NativeAdSlot nativeAd) {
        final String gifUrl = nativeAd.getGifImage();

        ((CardDfpGifAdBinding) binding).image.setDisplayPosition(nativeAd.getDisplayPosition());
        ((CardDfpGifAdBinding) binding).image.setDisplayType(nativeAd.getDisplayType());

        ((DfpGifPresenter) viewModel).loadGif(gifUrl, ((CardDfpGifAdBinding) binding).image);
        // Colors are applied during inflation too, so a new card matches the current night-mode
        // setting at once.
        updateContent();
    }

    @Override
    public void updateContent() {
        // Both the card background and the progress bar tint follow the night-mode preference read
        // at call time, so calling again after the preference changes updates them.
        final boolean nightMode = ((DfpGifPresenter) viewModel).prefs.isNightMode();
        int bg;
        if (nightMode) {
            bg = R.color.night_mode_bg;
            UiUtils.tintProgressBar(((DfpGifPresenter) viewModel).activity, ((CardDfpGifAdBinding) binding).progress, R.color.news_load_card_day);
        } else {
            bg = R.color.white;
            UiUtils.tintProgressBar(((DfpGifPresenter) viewModel).activity, ((CardDfpGifAdBinding) binding).progress, R.color.darkBlue);
        }
        ((CardDfpGifAdBinding) binding).card.setBackgroundResource(bg);
    }
}
