/*
 * Presenter for news cards that keeps the AdItem and loads images into ImageViews through Glide.
 * It loads either from a URL, centre-cropped, with a listener, or from an existing drawable, shown
 * blurred.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.GlideRequestOptions;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class NewsCardPresenter2 extends CardViewModelBase<NewsCardView> {

    public NewsCardPresenter2(NewsCardView view, BaseVideoActivity activity) {
        super(view, activity);
        InShortsApp.getInstance()
            .getAdComponent()
            .inject(this);
    }

    AdItem newsData;

    /**
     * The listener is handed straight to Glide and is told whether the URL load succeeded or
     * failed.
     */
    void loadImage(String url, ImageView imageView,
        RequestListener<Drawable> listener) {
        GlideHelper.with(context)
            .load(url)
            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
            .centerCrop()
            .listener(listener)
            .into(imageView);
    }

    void loadDrawable(Drawable drawable, ImageView imageView) {
        // Does nothing for a null drawable or a GIF. Otherwise it draws a centre-cropped, blurred
        // copy with blur radius 16 and sampling 8.
        if (drawable != null && !(drawable instanceof GifDrawable)) {
            GlideHelper.with(context)
                .load(drawable)
                .centerCrop()
                .apply(GlideRequestOptions.withTransformation(new jp.wasabeef.glide.transformations.BlurTransformation(16, 8)))
                .into(imageView);
        }
    }
}
