/*
 * Presents a native ad as a full card. The constructor stores the ad item on the view model, and
 * inflation places the slot's image in the binding and starts its load through VideoCardContent.
 * updateContent repaints the card background and progress tint for the current night-mode setting
 * whenever it is called.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.databinding.CardDfpAdBinding;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

/**
 * Full-card DFP ad for template 10135696: the ad's image placed by the slot's display type and
 * position, on a day or night card background.
 */
public class VideoCard extends CardPresenter<CardDfpAdBinding, VideoCardContent> implements CardViewCallback {

    /**
     * The item must be an AdItem whose slot is a NativeAdSlot.
     */
    public VideoCard(FeedItem dataProvider, BaseVideoActivity activity) {
        super(activity);
        // viewModel is set once super returns. A non-AdItem throws ClassCastException here, and a
        // slot that is not a NativeAdSlot throws later in inflateBinding.
        viewModel.ad = (AdItem) dataProvider;
    }

    @Override
    protected VideoCardContent createViewModel(BaseVideoActivity activity) {
        return new VideoCardContent(this, activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_dfp_ad;
    }

    /**
     * The ad is bound after inflation because it writes into the binding.
     */
    @Override
    protected CardDfpAdBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // super fills binding, so it must run before any line below touches it.
        super.inflateBinding(inflater, container, attachToRoot);
        NativeAdSlot nativeAd = (NativeAdSlot) viewModel.ad.getAd();
        binding.image.setDisplayPosition(nativeAd.getDisplayPosition());
        binding.image.setDisplayType(nativeAd.getDisplayType());
        viewModel.loadImage(nativeAd.getImage(), binding.image);
        // Applies the current mode's colours on first display, since binding did not exist before
        // inflation.
        updateContent();
        return binding;
    }

    /**
     * Card background and progress tint for the current night-mode setting.
     */
    @Override
    public void updateContent() {
        int background;
        if (viewModel.prefs.isNightMode()) {
            background = R.color.night_mode_bg;
            UiUtils.tintProgressBar(viewModel.activity, binding.progress, R.color.news_load_card_day);
        } else {
            background = R.color.white;
            UiUtils.tintProgressBar(viewModel.activity, binding.progress, R.color.darkBlue);
        }
        binding.card.setBackgroundResource(background);
    }
}
