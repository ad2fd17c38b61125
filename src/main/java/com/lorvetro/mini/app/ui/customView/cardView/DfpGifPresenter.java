/*
 * Presenter behind DfpGifCard that loads the GIF with Glide at its original size and keeps an
 * observable loading flag. On a tap, it marks the ad current in the full-page ad manager before
 * reporting a click on the "GifImage" asset.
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
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class DfpGifPresenter extends CardViewModelBase<DfpGifView> {

    FullPageAdsManager actionHandler;

    AdItem dataProvider;

    /**
     * True from construction. Only a successful load clears it, and a failed load leaves it true.
     */
    public final ObservableBoolean loading = new ObservableBoolean(true);

    public AdItem getDataProvider() {
        return dataProvider;
    }

    public DfpGifPresenter(DfpGifView view, BaseVideoActivity activity) {
        super(view, activity);
        // Fills actionHandler through the ad component's injection.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void onAttached() {
        view.register();
    }

    public void onGifClicked() {
        final NativeAdSlot nativeAd = (NativeAdSlot) dataProvider.getAd();
        actionHandler.setCurrentAd(nativeAd);

        // The ad is registered as current before the click on the GifImage asset is reported.
        nativeAd.getNativeAd().performClick("GifImage");
    }

    void loadGif(String url, ImageView view) {

        // Integer.MIN_VALUE on both sides is Glide's SIZE_ORIGINAL, so the GIF is decoded at its
        // own size and fades in over 700 ms. Both callbacks return false, so Glide still sets the
        // result into the view.
        GlideHelper.with(context).load(url).override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .transition(DrawableTransitionOptions.withCrossFade(700)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loading.set(true);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                loading.set(false);
                return false;
            }
        }).into(view);
    }
}
