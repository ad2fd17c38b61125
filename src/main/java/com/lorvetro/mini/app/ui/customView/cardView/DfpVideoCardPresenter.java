/*
 * Presenter for the ad video card. It holds the AdItem that DfpVideoCardView assigns, and on each
 * click it records that item's NativeAdSlot as the current ad in FullPageAdsManager before passing
 * a tag string to the native ad.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class DfpVideoCardPresenter extends CardViewModelBase<DfpVideoCardContract> {

    /**
     * Assigned from outside the class by DfpVideoCardPresenterBinder.injectRepository.
     */
    FullPageAdsManager adRepository;

    AdItem cardData;

    public AdItem getCardData() {
        return cardData;
    }

    public DfpVideoCardPresenter(DfpVideoCardContract dfpVideoCardContract, BaseVideoActivity activity) {
        super(dfpVideoCardContract, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void onDestroy()
    {
        Logger.log();
    }

    public void onCtaClicked()
    {
        // Needs cardData to be set and its ad to be a NativeAdSlot, or the cast or call fails; the
        // two click handlers differ only in the tag string they pass.
        NativeAdSlot nativeAdSlot = (NativeAdSlot) cardData.getAd();
        adRepository.setCurrentAd(nativeAdSlot);
        nativeAdSlot.getNativeAd().b("CTA");
    }

    public void onBottomImageClicked()
    {
        NativeAdSlot nativeAdSlot = (NativeAdSlot) cardData.getAd();
        adRepository.setCurrentAd(nativeAdSlot);
        nativeAdSlot.getNativeAd().b("BottomImage");
    }
}
