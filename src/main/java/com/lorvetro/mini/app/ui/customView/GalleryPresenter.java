package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.c.a_2;
import com.bumptech.glide.c.b.p;
import com.bumptech.glide.g.a.i;
import com.bumptech.glide.g.f_2;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.callbacks.SelectionListener;
import com.lorvetro.mini.app.callbacks.TouchListener;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

/**
 * Holds the listeners that ImageGalleryView sets in bind and reads during touch handling.
 */
public class GalleryPresenter extends FrameViewModel<GalleryView> {
    LoadListener loadListener;
    SelectionListener sliderListener;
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

    /**
     * Does nothing when no load listener is set.
     */
    public void notifyLoaded() {
        if (loadListener != null) {
            loadListener.onLoaded();
        }
    }

    void loadImage(String imageUrl, ImageView newsImage) {
        // Progress is shown before each request. Both callbacks below call showImage, so the
        // indicator is replaced whichever one fires.
        view.showProgress();
        GlideHelper.with(GalleryPresenter.this.context)
                .b(imageUrl)
                .c(InShortsApp.getShortSidePx(), InShortsApp.getLongSidePx())
                .f()
                .b(new f_2<Drawable>() {
                    @Override
                    public boolean a(p e, Object model, i<Drawable> target, boolean isFirstResource) {
                        view.showImage();
                        return false;
                    }

                    @Override
                    public boolean a(Drawable resource, Object model, i<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                        view.showImage();
                        return false;
                    }
                })
                .a(newsImage);
    }
}
