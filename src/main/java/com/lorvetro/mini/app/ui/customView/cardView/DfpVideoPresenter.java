/*
 * Presenter for DfpVideoCard that holds the feed item and the injected full-page ad manager. A CTA
 * tap marks the ad current there, then reports a click on the "CTA" asset.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class DfpVideoPresenter extends CardViewModelBase<DfpVideoView> {

    FullPageAdsManager actionHandler;

    AdItem dataProvider;

    public AdItem getDataProvider() {
        return dataProvider;
    }

    public DfpVideoPresenter(DfpVideoView view, BaseVideoActivity activity) {
        super(view, activity);
        // Fills actionHandler through the ad component's injection.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void onAttached() {
        view.register();
    }

    public void onCtaClicked() {
        final NativeAdSlot nativeAd = (NativeAdSlot) dataProvider.getAd();
        actionHandler.setCurrentAd(nativeAd);

        nativeAd.getNativeAd().performClick("CTA");
    }
}
