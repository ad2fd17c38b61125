/*
 * Presenter for web-based custom ad cards. It reads the card URL, link handler and
 * touch-consumption flags from the item's native ad slot. On taps, it marks that ad as current in
 * the full-page ad manager before reporting a click on the "CustomCardURL" asset.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class CustomCardPresenter extends CardViewModel {

    /**
     * Set by CustomCardView after construction. Every getter casts its ad to NativeAdSlot, so it
     * must be set and hold such a slot first.
     */
    AdItem dataProvider;

    FullPageAdsManager actionHandler;

    public CustomCardPresenter(CardViewCallback callback, BaseVideoActivity activity) {
        super(callback, activity);
        // Fills actionHandler through the ad component's injection.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    String getBaseUrl() {
        return ((NativeAdSlot) dataProvider.getAd()).getCustomCardUrl();
    }

    @Override
    String getPlacement() {
        return ((NativeAdSlot) dataProvider.getAd()).getWebViewLinkHandler();
    }

    @Override
    boolean isConsumeTouches() {
        return ((NativeAdSlot) dataProvider.getAd()).isWebViewConsumeTouches();
    }

    @Override
    boolean isConsumeVerticalTouches() {
        return ((NativeAdSlot) dataProvider.getAd()).isWebViewConsumeVerticalTouches();
    }

    @Override
    boolean isConsumeHorizontalTouches() {
        return ((NativeAdSlot) dataProvider.getAd()).isWebViewConsumeHorizontalTouches();
    }

    void onCardClicked() {
        final NativeAdSlot nativeAd = (NativeAdSlot) dataProvider.getAd();
        // The ad is registered as current before the click is performed, so the manager already
        // holds it when the click happens.
        actionHandler.setCurrentAd(nativeAd);

        nativeAd.getNativeAd().performClick("CustomCardURL");
    }

    void onCardActionClicked() {
        final NativeAdSlot nativeAd = (NativeAdSlot) dataProvider.getAd();
        // Same as onCardClicked, except it uses the focus variant with true.
        actionHandler.setCurrentAdWithFocus(nativeAd, true);

        nativeAd.getNativeAd().performClick("CustomCardURL");
    }
}
