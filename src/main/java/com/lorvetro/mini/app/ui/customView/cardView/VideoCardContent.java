/*
 * Drives a full-card native ad. VideoCard hands it the ad item and the image view, and loadImage
 * fetches the picture through Glide and clears adLoaded once it arrives. The two tap handlers send
 * image taps to the ad and other taps to the card view. The injected FullPageAdsManager is told
 * which slot was clicked.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.databinding.ObservableBoolean;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

import javax.inject.Inject;

/**
 * View model of the full-card DFP ad (card_dfp_ad): the ad's image with a progress bar while it
 * loads. A tap on the image is the ad click; a tap elsewhere on the card registers the card with
 * the screen, as a tap on any card does.
 */
public class VideoCardContent extends CardViewModelBase<CardViewCallback> {

    @Inject
    FullPageAdsManager actionHandler;

    /**
     * Set by VideoCard right after construction. Its slot is a NativeAdSlot.
     */
    AdItem ad;

    /**
     * The layout shows the progress bar while this is true: it starts true and turns false once
     * the image is ready. A failed load leaves it true.
     */
    public final ObservableBoolean adLoaded = new ObservableBoolean(true);

    public VideoCardContent(CardViewCallback view, BaseVideoActivity activity) {
        super(view, activity);
        // Injection fills actionHandler, which refresh depends on.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public AdItem getAd() {
        return ad;
    }

    /**
     * Image tap: the slot is handed to the full-page ads manager, then an "Image" click is
     * reported to the ad.
     */
    public void refresh() {
        final NativeAdSlot nativeAd = (NativeAdSlot) ad.getAd();
        // The slot is made current in the manager before performClick runs.
        actionHandler.setCurrentAd(nativeAd);
        nativeAd.getNativeAd().performClick("Image");
    }

    /**
     * Card tap outside the image.
     */
    public void recordImpression() {
        view.register();
    }

    /**
     * Loads at the original size (Integer.MIN_VALUE is Glide's SIZE_ORIGINAL) with a 700 ms
     * cross-fade.
     */
    void loadImage(String url, ImageView imageView) {
        // Reset at every load, so a reused card shows the progress bar again until the new image
        // arrives.
        adLoaded.set(true);
        GlideHelper.with(context).load(url).override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .transition(DrawableTransitionOptions.withCrossFade(700)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                adLoaded.set(true);
                // Returning false leaves Glide's own handling of the failure in place; the flag
                // just stays true.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                // Hides the progress bar. Returning false still lets Glide put the drawable into
                // the view with its cross-fade.
                adLoaded.set(false);
                return false;
            }
        }).into(imageView);
    }
}
