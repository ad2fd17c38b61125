/*
 * Presenter for an image card. It exposes bindable loaded and error flags and forwards clicks to
 * an optional listener. It loads image, thumbnail and preview URLs through Glide at their original
 * size.
 */
package com.lorvetro.mini.app.ui.customView;

import android.databinding.ObservableBoolean;
import android.content.Context;
import android.widget.ImageView;

import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

public class ImageCardPresenter extends FrameViewModel<ImageCardView> {

    public final ObservableBoolean loadedState = new ObservableBoolean();

    public final ObservableBoolean errorState = new ObservableBoolean();

    ClickListener clickListener;

    RetryListener retryListener;

    public ImageCardPresenter(ImageCardView view, Context context) {
        super(view, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public interface ClickListener {
        void onClick();
    }

    public interface RetryListener {
        void onRetry();

    }

    /**
     * Does nothing when no click listener is set.
     */
    public void notifyClick() {
        if (clickListener != null) {
            clickListener.onClick();
        }
    }

    void loadImage(String url, ImageView imageView) {
        GlideHelper.with(context)
                .load(url)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Fits the thumbnail inside the view without cropping, while the image and preview loads are
     * center-cropped.
     */
    void loadThumbnail(String thumbnailUrl, ImageView thumbnailImage) {
        GlideHelper.with(context)
                .load(thumbnailUrl)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .fitCenter()
                .into(thumbnailImage);
    }

    void loadPreview(String previewUrl, ImageView previewImage) {
        GlideHelper.with(context)
                .load(previewUrl)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .centerCrop()
                .into(previewImage);
    }
}
