/*
 * Backs a news card's data binding with observable flags, the click listeners its presenter
 * assigns, and injected repositories used for bookmarking, tracking and analytics. The constructor
 * injects those dependencies through the app's ad component. loadImage shows a placeholder, loads
 * the image into the card and passes the primary image to onIconReady. It does so only while the
 * item's title still equals the title captured when the request was made.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.application.TypedGlideRequest;
import com.lorvetro.mini.app.repository.ContentRepository;
import com.lorvetro.mini.app.repository.NewsRepository;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.gesture.ThrottledClickListener;

public class NewsCardViewModel extends CardViewModelBase<CardDrawableListener> {

    /**
     * Observable flags for the layout's data binding. The presenter sets mainVisibility from the
     * item's liked flag.
     */
    public final android.databinding.ObservableBoolean mainVisibility = new android.databinding.ObservableBoolean();
    public final android.databinding.ObservableBoolean subVisibility = new android.databinding.ObservableBoolean();
    public final android.databinding.ObservableBoolean imageVisibility = new android.databinding.ObservableBoolean();
    public final android.databinding.ObservableBoolean loadingState = new android.databinding.ObservableBoolean(false);
    public final android.databinding.ObservableBoolean bookmarkState = new android.databinding.ObservableBoolean();
    public final android.databinding.ObservableBoolean bylineVisibility = new android.databinding.ObservableBoolean();
    public final android.databinding.ObservableBoolean cardBackground = new android.databinding.ObservableBoolean();
    public final android.databinding.ObservableBoolean imageState = new android.databinding.ObservableBoolean();
    /**
     * Set by the presenter. The image callbacks compare its title against the requested title.
     */
    NewsItem newsItem;
    /**
     * These three dependencies are assigned through NewsCardViewModelSetters.
     */
    ContentRepository webFetcher;
    NewsRepository analyticsHelper;
    public AnalyticsManager bookmarkHelper;
    /**
     * Throttled listeners that the fire methods trigger. Each fire method needs its listener
     * assigned first; the presenter assigns bookmarkAction and shareAction.
     */
    public ThrottledClickListener clickAction;
    public ThrottledClickListener bookmarkAction;
    public ThrottledClickListener shareAction;
    public ThrottledClickListener webAction;
    public ThrottledClickListener titleAction;
    public ThrottledClickListener textAction;
    public ThrottledClickListener pollAction;
    public ThrottledClickListener sourceAction;
    public NewsItem getNewsItem() {
        return newsItem;
    }

    public NewsCardViewModel(CardDrawableListener cardDrawableListener, BaseVideoActivity baseActivity) {
        super(cardDrawableListener, baseActivity);
        // Runs after super, so fields injected here are not set during the base constructor.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void fireClick() {
        clickAction.triggerClick();
    }

    public void fireBookmark() {
        bookmarkAction.triggerClick();
    }

    public void fireShare() {
        shareAction.triggerClick();
    }
    public void fireWebOpen() {
        webAction.triggerClick();
    }

    public void fireTitle() {
        titleAction.triggerClick();
    }

    public void fireText() {
        textAction.triggerClick();
    }
    public void firePoll() {
        pollAction.triggerClick();
    }

    public void fireSource() {
        sourceAction.triggerClick();
    }

    /**
     * With an empty fallback, source is loaded directly and a listener forwards it to onIconReady.
     * Otherwise fallback is shown with source as its thumbnail, and source is loaded separately
     * just for onIconReady. compress adds a cross-fade.
     */
    @SuppressLint("CheckResult")
    void loadImage(String source, String fallback, int placeholder, boolean compress, String feedTitle, ImageView imageView) {
        imageView.setBackgroundResource(placeholder);
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image is requested at its
        // original size before being centre-cropped.
        TypedGlideRequest gr = GlideHelper.with(context).load(TextUtils.isEmpty(fallback) ? source : fallback).override(Integer.MIN_VALUE, Integer.MIN_VALUE).centerCrop();

        Drawable draw = InShortsApp.getInstance().getBackgroundDrawable();
        if (draw != null) {
            gr.setPlaceholder(draw);
        }

        if (compress) {
            gr = gr.setTransitionOptions(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        }

        if (TextUtils.isEmpty(fallback)) {
            gr.setTransition(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    return applyIcon(resource);
                }

                // Returns false when the card still shows the requested title and the icon was
                // forwarded. Returns true when the card has moved to another item, which under
                // Glide's RequestListener contract keeps the stale image out of the target.
                private boolean applyIcon(Drawable resource) {
                    boolean retry;
                    if (newsItem.getNewsData().dao != null && newsItem.getNewsData().dao.getTitle().equals(feedTitle)) {
                        NewsCardViewModel.this.model.onIconReady(resource);
                        retry = false;
                    } else {
                        retry = true;
                    }
                    return retry;
                }
            });
        } else {
            int width = Integer.MIN_VALUE;
            int height = Integer.MIN_VALUE;
            GlideHelper.with(context).load(source)
                    .override(width, height).centerCrop().into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    // The same title check keeps an image loaded for a previous item from reaching
                    // the bottom bar.
                    if ((newsItem.getNewsData().dao != null && newsItem.getNewsData().dao.getTitle().equals(feedTitle))) {
                        CardDrawableListener listener = model;
                        listener.onIconReady(resource);
                    }
                }
            });

            gr.loadThumbnail(GlideHelper.with(context).load(source)
                    .override(width, height).centerCrop());
        }

        gr.into(imageView);
    }
}
