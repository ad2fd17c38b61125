/*
 * Loads one gallery image through Glide and switches the view from its progress indicator to the
 * image. It also holds the listeners ImageGalleryView uses for dragging and dismissal. Those swipe
 * and selection fields are written directly by the view's bind. The load listener, when set, is
 * only told through notifyLoaded.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.callbacks.SelectionListener;
import com.lorvetro.mini.app.callbacks.TouchListener;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class GalleryPresenter extends FrameViewModel<GalleryView> {
    LoadListener loadListener;
    /**
     * Its onCancel is called when the slide-out animation ends, which dismisses the page.
     */
    SelectionListener sliderListener;
    /**
     * Gets every qualifying vertical drag move and the release that sends the image back home.
     */
    TouchListener swipeListener;

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface LoadListener {
        void onLoaded();
    }

    public GalleryPresenter(GalleryView view, Context context) {
        super(view, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void notifyLoaded() {
        if (loadListener != null) {
            loadListener.onLoaded();
        }
    }

    void loadImage(String imageUrl, ImageView newsImage) {
        // Progress is shown before the request starts. Both callbacks then switch to the image, so
        // a failed load also clears the indicator.
        view.showProgress();
        GlideHelper.with(GalleryPresenter.this.context)
                .load(imageUrl)
                .override(InShortsApp.getShortSidePx(), InShortsApp.getLongSidePx())
                .fitCenter()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        view.showImage();
                        // Returning false lets Glide go on with its default handling, which puts
                        // the result or the error drawable on the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        view.showImage();
                        return false;
                    }
                })
                .into(newsImage);
    }
}
