/*
 * Backs an ad card view. For a news item it clears the item's card, installs a listener that
 * stores any later loaded identity back on that item, keeps the item's article and asks the ad
 * loader for matching bottom-bar ad data. On a hit the view shows the ad, and on a miss it hides
 * it. refreshAdView retries the lookup only while nothing is pending. openAdDetails and bindFooter
 * read the stored article, so bindAdResponse has to run before them.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;
import com.lorvetro.mini.app.ads.slot.BottomBarAdData;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.GlideRequestOptions;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.FeedIdentity;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.activities.SearchNavigator;
import com.lorvetro.mini.app.ui.base.RelativeLayoutViewModel;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AdCardPresenter extends RelativeLayoutViewModel<AdView2> {

    AppPreferences adManager;
    /**
     * Gets the footer action event and the ad click tracking for the current ad.
     */
    AnalyticsManager repository;

    /**
     * Looked up once per bound article, and again by refreshAdView while no ad is pending.
     */
    StackAdsManager adLoader;
    /**
     * Null when the loader found nothing for the current article, which is what hasPendingAd
     * reports.
     */
    BottomBarAdData pendingAd;
    /**
     * Reset to null on every new article. When it is non-null, clicks and footer events report it.
     */
    FeedIdentity currentAd;
    FeedArticle adRequest;

    AdListener listener;
    /**
     * Only openAdDetails checks this handler for null before using it.
     */
    BaseVideoActivity adUiHandler;
    String adId;

    public AdCardPresenter(AdView2 view, Context context) {
        super(view, context);
        // Fills the injected fields through the application's ad component. They stay null until
        // this call returns.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    /**
     * Callback for an ad identity. bindAdResponse installs one that writes the identity onto the
     * bound news item.
     */
    public interface AdListener {
        void onAdLoaded(FeedIdentity feedIdentity);
    }

    public void clearAd() {

    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public BottomBarAdData getPendingAd() {
        return pendingAd;
    }

    /**
     * Passes the stored article's source tag, section name and logo to the topic search, with null
     * as the second argument.
     */
    void openAdDetails() {
        if (adUiHandler != null) {
            SearchNavigator.launchTopicSearch(adUiHandler, null, adRequest.getSourceTag(), adRequest.getSectionName(), adRequest.getSourceLogo());
        }
    }

    /**
     * Records a click on the current ad first, then tags a footer action with that ad's id, which
     * is null when there is none. It then plays the article's video in the language decoded from
     * its language code.
     */
    void bindFooter() {
        detachAd();
        String adId = currentAd != null ? currentAd.getId() : null;
        repository.setActionAndFooterType("Footer", adId);
        adUiHandler.playVideo(adRequest.getAuthor(), Language.fromCode(adRequest.dao.getLanguageCode()), true, adRequest.getMeta());
    }

    void detachAd() {
        if (currentAd != null) {
            repository.trackAdClicked(currentAd);
        }
    }

    public void bindAdResponse(NewsItem newsItem) {
        // Clearing the card first stops the item from keeping an identity from an earlier binding.
        newsItem.setNewsCard(null);
        setListener(AdResponseListener.of(newsItem));
        applyAdRequest(newsItem.getNewsData());
    }

    private void applyAdRequest(FeedArticle adRequest) {
        this.adRequest = adRequest;
        // Dropped before the lookup so clicks on this article are not reported against the
        // previous ad.
        currentAd = null;

        // TextUtils.isEmpty treats null as empty, so a null or empty section both make the view
        // refresh first.
        if (TextUtils.isEmpty(adRequest.getSection())) {
            view.refreshAdView();
        }

        view.setDefaultAdTextViewAutoFit(false);
        // Cleared before the lookup so a miss leaves hasPendingAd false and a later refreshAdView
        // can retry.
        pendingAd = null;

        BottomBarAdData adData = adLoader.getAdFor(adRequest);
        if (adData != null) {
            setPendingAd(adData);
        } else {
            showEmptyState();
        }
    }

    private void setPendingAd(BottomBarAdData adData) {
        pendingAd = adData;
        view.showAd();
    }

    private void showEmptyState() {
        view.hideAd();
    }

    public boolean hasPendingAd() {
        return pendingAd != null;
    }

    /**
     * Blurs a non-animated drawable with radius 16 and sampling 8, then center-crops it into the
     * image view.
     */
    void loadDrawable(Drawable drawable, ImageView imageView) {
        // Null drawables and GifDrawable instances are not loaded, and the image view is left
        // unchanged.
        if (drawable != null && !(drawable instanceof GifDrawable)) {
            GlideHelper.with(context)
                    .load(drawable)
                    .centerCrop()
                    .apply(GlideRequestOptions.withTransformation(
                            new BlurTransformation(16, 8))
                    )
                    .into(imageView);
        }
    }

    /**
     * Loads the URL with no resizing. The caller's listener is told about success or failure.
     */
    void loadImage(String imageUrl, ImageView imageView,
                   RequestListener<Drawable> requestListener) {
        GlideHelper.with(context)
                .load(imageUrl)
                .listener(requestListener)
                .into(imageView);
    }

    /**
     * Retries only when nothing is pending, so an ad already found is not replaced. A miss here
     * leaves the view as it is, while applyAdRequest would hide it.
     */
    public void refreshAdView() {
        if (pendingAd == null) {
            BottomBarAdData adData = adLoader.getAdFor(adRequest);
            if (adData != null) {
                setPendingAd(adData);
            }
        }
    }
}
