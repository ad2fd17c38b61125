/*
 * Wraps the loader for one configured ad slot and turns its callbacks into AdSlotEntry results for
 * FullPageAdsManager. requestAd sets this loader's requesting flag and the static
 * FullPageAdsManager.fetchInProgress flag, which all instances share, and then asks the slot to
 * send the request. The nested listener classes forward each loader callback to an onXxx method
 * here. Every success clears both flags, sets lastRequestTime back to -1 and wraps the ad with an
 * expiry of now plus the slot's refresh interval. Every failure clears the flags and moves one
 * step along the backoff table, so the manager can read getLastRequestTime and getCurrentDelay to
 * decide when to retry.
 */
package com.lorvetro.mini.app.fullpageads;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.formats.c_2;
import com.google.android.gms.ads.formats.g_2;
import com.google.android.gms.ads.formats.h;
import com.google.android.gms.ads.formats.i;
import com.lorvetro.mini.app.ads.slot.AdSlotEntry;
import com.lorvetro.mini.app.ads.slot.CachedAdSlot;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.ads.slot.TemplateAdSlot;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.network.models.config.AdSlot;
import com.lorvetro.mini.app.network.models.config.AdSlotDfp;
import com.lorvetro.mini.app.share.Logger;

import java.util.UUID;

public class GoogleAdLoader {

    // Backoff delays in ms, advanced one step on every failed load
    private static final Long[] RETRY_DELAYS = new Long[] {1000L, 5000L, 30000L, 60000L, 300000L};

    /**
     * Set once in the constructor; it receives every loaded, failed, updated and closed event from
     * this loader.
     */
    private FullPageAdsManager listener;
    private com.google.android.gms.ads.AdLoader adLoader;
    private AdSlot adSlot;
    private boolean requesting;
    /**
     * -1 before any failure and after any success; otherwise the time of the latest failure, which
     * is read together with currentDelay.
     */
    private Long lastRequestTime = -1L;
    /**
     * After the first failure the index becomes 1 and the delay 5000. After four or more failures
     * it stays at 4 and 300000. The 1000 entry is only the value before any failure, because
     * nothing in this class lowers the index.
     */
    private int retryIndex = 0;
    private Long currentDelay = RETRY_DELAYS[retryIndex];

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public boolean isRequesting() {
        return requesting;
    }

    GoogleAdLoader(InShortsApp app, FullPageAdsManager listener, AdSlot adSlot, boolean firstAd, boolean nativeAds) {
        this.listener = listener;
        this.adSlot = adSlot;
        // The slot builds the loader and is given this instance, so the slot decides which of the
        // listener classes below get attached; firstAd and nativeAds are passed through unchanged.
        adLoader = adSlot.getAdLoader(app, this, firstAd, nativeAds);
    }

    public Long getLastRequestTime() {
        return lastRequestTime;
    }

    public Long getCurrentDelay() {
        return currentDelay;
    }

    /**
     * A call made while a request is in flight does nothing. If the slot throws synchronously,
     * both flags are rolled back so a later call can retry. Otherwise they stay set until one of
     * the loaded or failed callbacks clears them.
     */
    void requestAd() {
        try {
            if (!requesting) {
                requesting = true;
                FullPageAdsManager.fetchInProgress = true;
                adSlot.requestAd(adLoader);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("GoogleAdLoader", "exception in requestAd", e);
            requesting = false;
            FullPageAdsManager.fetchInProgress = false;
        }
    }

    private AdSlotEntry buildContentAd(c_2 googleAd, AdSlot adSlot) {
        long ts = System.currentTimeMillis();
        // Expiry is the load time plus the slot's refresh interval. For example, an ad loaded at
        // 10000 with a 60000 interval expires at 70000.
        long expiresAt = ts + adSlot.getRefreshInterval();
        return new TemplateAdSlot(adSlot, ts, expiresAt, false, -1, googleAd);
    }

    private AdSlotEntry buildCustomAd(i googleAd, AdSlotDfp dfp) {
        long ts = System.currentTimeMillis();
        long expiresAt = ts + dfp.getRefreshInterval();
        return new NativeAdSlot(dfp, ts, expiresAt, false, -1, googleAd);
    }

    /**
     * Static and independent of any loader state. It replaces the title of the caller's News
     * object with a fresh random UUID string, changing that object in place, and then wraps it as
     * a cached entry.
     */
    public static AdSlotEntry buildAdWithUuid(News article, AdSlotDfp dfp) {
        long ts = System.currentTimeMillis();
        long expiresAt = ts + dfp.getRefreshInterval();
        article.setTitle(UUID.randomUUID().toString());
        return new CachedAdSlot(dfp, ts, expiresAt, false, -1, article);
    }

    /**
     * Both the app-install and the content callback end here, because both ad objects are accepted
     * as c_2. The flags are cleared before the listener runs, so the listener can call requestAd
     * again straight away.
     */
    private void handleContentAdLoaded(c_2 googleAd) {
        requesting = false;
        FullPageAdsManager.fetchInProgress = false;
        lastRequestTime = -1L;
        AdSlotEntry ad = buildContentAd(googleAd, adSlot);
        listener.onAdLoaded(this, ad);
    }

    void onAppInstallAdLoaded(g_2 googleAd) {
        handleContentAdLoaded(googleAd);
    }

    void onContentAdLoaded(h googleAd) {
        handleContentAdLoaded(googleAd);
    }

    void onCustomAdLoaded(i googleAd) {
        requesting = false;
        FullPageAdsManager.fetchInProgress = false;
        lastRequestTime = -1L;
        // The cast requires the slot to be an AdSlotDfp; any other slot type throws
        // ClassCastException here.
        AdSlotEntry ad = buildCustomAd(googleAd, (AdSlotDfp) adSlot);
        listener.onAdLoaded(this, ad);
    }

    void onAppEvent(i googleAd, String name) {
        // The event name is ignored; only the ad object is forwarded.
        listener.onNativeAdUpdated(googleAd);
    }

    void onAdFailed(int errorCode) {
        requesting = false;
        FullPageAdsManager.fetchInProgress = false;
        // Math.min keeps the index at the last entry, so repeated failures never go past the
        // 300000 delay.
        retryIndex = Math.min(RETRY_DELAYS.length - 1, retryIndex + 1);
        currentDelay = RETRY_DELAYS[retryIndex];
        lastRequestTime = System.currentTimeMillis();
        listener.onAdLoadFailed(this, errorCode);
    }

    void onAdClosed() {
        // Unlike the other callbacks, this leaves the request flags and the backoff state
        // unchanged.
        listener.refreshState();
    }

    /**
     * Each nested listener holds the loader that created it and forwards exactly one kind of
     * callback to it.
     */
    public static class AppEventListener implements i.a_2 {
        private GoogleAdLoader loader;

        public AppEventListener(GoogleAdLoader loader) {
            this.loader = loader;
        }

        @Override
        public void a(i customAd, String name) {
            loader.onAppEvent(customAd, name);
        }
    }

    public static class CustomAdLoadedListener implements i.b_2 {
        private GoogleAdLoader loader;

        public CustomAdLoadedListener(GoogleAdLoader loader) {
            this.loader = loader;
        }

        @Override
        public void a(i googleAd) {
            loader.onCustomAdLoaded(googleAd);
        }
    }

    public static class ContentAdLoadedListener implements h.a_2 {
        private GoogleAdLoader loader;

        public ContentAdLoadedListener(GoogleAdLoader loader) {
            this.loader = loader;
        }

        @Override
        public void a(h googleAd) {
            loader.onContentAdLoaded(googleAd);
        }
    }

    public static class AppInstallAdLoadedListener implements g_2.a_2 {
        private GoogleAdLoader loader;

        public AppInstallAdLoadedListener(GoogleAdLoader loader) {
            this.loader = loader;
        }

        @Override
        public void a(g_2 googleAd) {
            loader.onAppInstallAdLoaded(googleAd);
        }
    }

    /**
     * The two overrides route a(int) to onAdFailed with the same code, and e() to onAdClosed.
     */
    public static class GoogleAdListener extends a_2 {
        private GoogleAdLoader loader;

        public GoogleAdListener(GoogleAdLoader loader) {
            this.loader = loader;
        }

        @Override
        public void a(int errorCode) {
            loader.onAdFailed(errorCode);
        }

        @Override
        public void e() {
            loader.onAdClosed();
        }
    }
}
