/*
 * Abstract base for news-style cards built on a NewsCardPresenter2 that holds the card's AdItem.
 * Inflation runs the base step, then the subclass's initViews, then updateContent, in that order.
 * Shared helpers compute the image height and the day or night title and text colours. Static
 * helpers pull an image or icon URL from a native ad and return null whenever the ad type, list,
 * image or URI is absent.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.g_2;
import com.google.android.gms.ads.formats.h;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.DisplayAgent;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;

import java.util.List;

public abstract class NewsCard<B extends ViewDataBinding> extends
    CardPresenter<B, NewsCardPresenter2> implements NewsCardView {

    /**
     * The model must be an AdItem, or the cast throws.
     */
    public NewsCard(FeedItem model, BaseVideoActivity activity) {
        super(activity);
        ((NewsCardPresenter2) viewModel).newsData = (AdItem) model;
    }

    @Override
    protected NewsCardPresenter2 createViewModel(BaseVideoActivity activity) {
        return newPresenter(activity);
    }

    @Override
    protected B inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // initViews runs before updateContent, so updateContent can rely on whatever initViews
        // prepared.
        super.inflateBinding(inflater, parent, attachToParent);
        initViews();
        updateContent();
        return (B) binding;
    }

    protected NewsCardPresenter2 newPresenter(BaseVideoActivity activity) {
        return new NewsCardPresenter2(this, activity);
    }

    /**
     * The result is the news image height plus an extra border height, both in pixels, read
     * through the app's DisplayAgent.
     */
    protected int getImageHeight() {
        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
        int imageHeight = displayAgent
            .getDimensionPixelOffset(viewModel.activity, R.dimen.news_image_height);
        int borderHeight =
            displayAgent.getDimensionPixelSize(viewModel.activity, R.dimen.news_image_add_hi);
        return imageHeight + borderHeight;
    }

    protected int getTitleColor(boolean isNight) {
        int colorRes = isNight ? R.color.news_title_night : R.color.news_title_day;
        return UiUtils.getColor(viewModel.activity, colorRes);
    }

    protected int getTextColor(boolean isNight) {
        int colorRes = isNight ? R.color.news_text_night : R.color.news_text_day;
        return UiUtils.getColor(viewModel.activity, colorRes);
    }

    @Override
    public abstract void updateContent();

    abstract void initViews();


    /**
     * Returns null for a null image or an image whose URI is null.
     */
    protected static String getImageUrl(NativeAd.Image image) {
        if (image != null) {
            Uri uri = image.getUri();
            if (uri != null) {
                return uri.toString();
            }
        }
        return null;
    }

    /**
     * Only the first image of a non-empty list is used. A null or empty list gives null.
     */
    protected static String getFirstImageUrl(List<NativeAd.Image> images) {
        if (!Utilities.isNullOrEmpty(images)) {
            return getImageUrl(images.get(0));
        }
        return null;
    }

    /**
     * Only g_2 and h are handled. Any other type gives null, and so does a null ad, because
     * instanceof is false for null.
     */
    public static String getAdImageUrl(NativeAd nativeAd) {
        if (nativeAd instanceof g_2) {
            return getFirstImageUrl(((g_2) nativeAd).c());
        }
        if (nativeAd instanceof h) {
            return getFirstImageUrl(((h) nativeAd).c());
        }
        return null;
    }

    /**
     * Uses the same type dispatch as getAdImageUrl, but reads a single image rather than a list.
     */
    public static String getAdIconUrl(NativeAd nativeAd) {
        if (nativeAd instanceof g_2) {
            return getImageUrl(((g_2) nativeAd).e());
        }
        if (nativeAd instanceof h) {
            return getImageUrl(((h) nativeAd).e());
        }
        return null;
    }
}
