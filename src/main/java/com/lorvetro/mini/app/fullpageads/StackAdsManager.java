/*
 * Keeps an in-memory list of stack ads for the current bottom bar configuration and decides when
 * to load more. The configuration is read 1.5 s after construction and again after each
 * onConfigChanged. A changed configuration clears the ads, builds a new StackAdLoader and starts
 * fetching. fetchAds runs maybeFetchAds and, while the app is in the foreground, schedules itself
 * again 120 s later. maybeFetchAds either requests another main-unit ad or publishes an
 * ItemListResponse on the event bus. Each main-unit load calls it again, so one batch keeps
 * loading until its target or a session cap is reached. getAdFor claims an ad for an article, and
 * markAdShown marks it used and triggers a refill.
 */
package com.lorvetro.mini.app.fullpageads;

import android.os.Handler;

import com.lorvetro.mini.app.ads.slot.BottomBarAdData;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.model.ResponseHolders;
import com.lorvetro.mini.app.network.models.config.BottomBarDfp;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.List;

public class StackAdsManager {

    private final RxBus eventBus;
    private final AppPreferences configRepository;

    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so the delayed config
     * refreshes and fetches run there; constructing on a thread without a Looper throws.
     */
    private final Handler handler = new Handler();
    /**
     * Main-unit ads still expected from the current batch. It is set when a batch starts, drops by
     * one per main load and is zeroed by a main failure.
     */
    private int pendingCount;

    private BottomBarDfp config;
    private StackAdLoader stackAdLoader;
    private long lastFetchTime;
    /**
     * Ads loaded in the current session; reset to 0 when more than the configured session time has
     * passed since lastFetchTime, or when the clock has gone backwards.
     */
    private int sessionAdCount = 0;
    private int targetAdCount = 2;
    private List<BottomBarAdData> ads = new ArrayList<>();

    /**
     * Failures are logged rather than thrown, so an exception in a scheduled run stays in this
     * runnable.
     */
    private Runnable fetchRunnable = () -> {
        try {
            fetchAds();
        } catch (Exception e) {
            Logger.logErrorWithCause("StackAdsManager", "exception in fetchAdsRunnable", e);
        }
    };


    public StackAdsManager(AppPreferences configRepository, RxBus eventBus) {
        this.configRepository = configRepository;
        this.eventBus = eventBus;
        handler.postDelayed(() -> refreshConfig(), 1500);
    }

    /**
     * There are three outcomes. No configuration drops the loader and the ads. A configuration
     * that is not equal to the current one replaces the loader and starts a fetch. An equal
     * configuration leaves everything untouched.
     */
    private void refreshConfig() {
        Language language = configRepository.getTenant();
        BottomBarDfp currentConfig = BottomBarDfp.fromJson(configRepository.getConfigBottomBarDfp(language));
        if (currentConfig == null) {
            config = null;
            stackAdLoader = null;
            clearAds(ads);
        } else if (!currentConfig.equals(config)) {
            clearAds(ads);
            config = currentConfig;
            stackAdLoader = new StackAdLoader(InShortsApp.getInstance(), this, currentConfig);
            fetchAds();
        }
    }

    private void clearAds(List<BottomBarAdData> ads) {
        if (ads != null) {
            ads.clear();
        }
    }

    /**
     * removeCallbacks keeps at most one fetch pending. In the background nothing is scheduled, so
     * the two-minute cycle stops until fetchAds is called again.
     */
    private void scheduleNextFetch() {
        try {
            if (InShortsApp.getInstance().isAppInForeground()) {
                handler.removeCallbacks(fetchRunnable);
                handler.postDelayed(fetchRunnable, 120000L);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("StackAdsManager", "exception in scheduleNextFetch", e);
        }
    }

    public void setTargetAdCount(int count) {
        if (config != null) {
            int prevTarget = targetAdCount;
            // The target is clamped between 2 and the configuration's maximum. A count of 5 with
            // maxAds 4 gives 4, and 0 gives 2. If maxAds is below 2, min returns maxAds. Only a
            // raised target triggers a fetch.
            targetAdCount = Math.min(Math.max(count, 2), config.getMaxAds());
            if (targetAdCount > prevTarget) {
                maybeFetchAds();
            }
        }
    }

    public void resetTargetAdCount() {
        targetAdCount = 2;
    }

    /**
     * Keeps only ads that are unused and unexpired, and swaps in a new list in place of the old
     * one.
     */
    private void removeExpiredAds() {
        if (!Utilities.isEmpty(ads)) {
            long currentTimeMs = System.currentTimeMillis();
            List<BottomBarAdData> filteredAds = new ArrayList<>();
            for (BottomBarAdData ad : ads) {
                if (!ad.isEnabled() && ad.getExpiresAt() > currentTimeMs) {
                    filteredAds.add(ad);
                }
            }
            ads.clear();
            ads = filteredAds;
        }
    }

    /**
     * Counts only unused, unexpired ads whose placement id equals adUnit. Claimed ads that carry a
     * label are still counted.
     */
    private static int countAdsForUnit(List<BottomBarAdData> ads, String adUnit) {
        int count = 0;
        if (!Utilities.isEmpty(ads)) {
            long currentTimeMs = System.currentTimeMillis();
            for (BottomBarAdData ad : ads) {
                if (!ad.isEnabled() && ad.getExpiresAt() > currentTimeMs && adUnit.equals(ad.getPlacementId())) {
                    ++count;
                }
            }
        }
        return count;
    }

    private void addAd(BottomBarAdData ad, String adUnit) {
        ads.add(ad);
    }

    /**
     * Marking the ad enabled excludes it from every count and from getAdFor, so the refill below
     * sees one fewer usable ad.
     */
    public void markAdShown(BottomBarAdData bottomBarAdData) {
        if (bottomBarAdData != null) {
            bottomBarAdData.setEnabled(true);
            bottomBarAdData.getNativeAd().d();
            maybeFetchAds();
        }
    }

    /**
     * The reference comparison drops ads built for an earlier configuration object, because
     * refreshConfig installs a new one. A notification ad counts toward the session only if its
     * unit differs from the main unit. Only main-unit loads continue the batch.
     */
    void onAdLoaded(StackAdLoader loader, BottomBarAdData ad, String adUnit, boolean isNotificationAd) {
        if (!isNotificationAd && pendingCount > 0) {
            --pendingCount;
        }
        BottomBarDfp configAd = ad.getBottomBar();
        if (configAd == config) {
            if (!isNotificationAd || !configAd.getAdUnit().equals(configAd.getNotificationAdUnit())) {
                ++sessionAdCount;
                lastFetchTime = System.currentTimeMillis();
            }
            addAd(ad, adUnit);
            if (!isNotificationAd) {
                maybeFetchAds();
            }
        }
    }

    void onAdLoadFailed(StackAdLoader loader, boolean isNotificationAd) {
        if (!isNotificationAd) {
            // A main failure zeros the pending count, so the next maybeFetchAds starts a fresh
            // batch; ads that are already cached are still published.
            pendingCount = 0;
        }
        notifyAdsUpdated();
    }

    void onAdsCleared() {
    }

    /**
     * Pruning runs only when the list holds ads that were not counted, but adCountForUnit keeps
     * its value from before the pruning. For example, starting empty with a target of 3,
     * pendingCount becomes 3 and a request goes out. The first load leaves sessionAdCount 1 and
     * one ad cached, so the third clause publishes instead of requesting a second ad.
     */
    void maybeFetchAds() {
        if (config != null) {
            int adCountForUnit = countAdsForUnit(ads, config.getAdUnit());
            if (adCountForUnit < ads.size()) {
                removeExpiredAds();
            }
            long sessionTimeDiff = System.currentTimeMillis() - lastFetchTime;
            if (sessionTimeDiff < 0 || sessionTimeDiff > config.getSessionTime()) {
                sessionAdCount = 0;
            }
            // Enough ads cached or session limit reached: publish what is there instead of loading more
            if ((adCountForUnit >= targetAdCount && pendingCount <= 0)
                    || sessionAdCount >= config.getSessionMaxAds()
                    || (sessionAdCount == 1 && adCountForUnit == 1)) {
                notifyAdsUpdated();
            } else if (stackAdLoader != null && !stackAdLoader.isLoading()) {
                if (pendingCount == 0) {
                    // A batch size is fixed only when no batch is pending. For example, a target
                    // of 3 with one ad cached expects 2 more.
                    pendingCount = targetAdCount - adCountForUnit;
                }
                stackAdLoader.requestAd();
            }
        }
    }

    private void notifyAdsUpdated() {
        // Nothing is published while the list is empty; the response itself carries no items.
        if (ads.size() > 0) {
            eventBus.accept(new ResponseHolders.ItemListResponse());
        }
    }

    public void onConfigChanged() {
        try {
            // Each call posts its own refresh after the same 1.5 s delay, and calls are not
            // merged.
            handler.postDelayed(() -> refreshConfig(), 1500);
        } catch (Exception e) {
            Logger.logErrorWithCause("StackAdsManager", "exception in configChanged", e);
        }
    }

    public void fetchAds() {
        if (config != null) {
            maybeFetchAds();
            scheduleNextFetch();
        }
    }

    /**
     * Only runs when no unused, unexpired notification-unit ad is cached. It applies the same
     * session reset and cap as main loads and leaves pendingCount alone.
     */
    public void fetchNotificationAds() {
        if (config != null && countAdsForUnit(ads, config.getNotificationAdUnit()) <= 0) {
            removeExpiredAds();
            long sessionTimeDiff = System.currentTimeMillis() - lastFetchTime;
            if (sessionTimeDiff < 0 || sessionTimeDiff > config.getSessionTime()) {
                sessionAdCount = 0;
            }
            if (sessionAdCount < config.getSessionMaxAds()
                    && stackAdLoader != null && !stackAdLoader.isNotificationLoading()) {
                stackAdLoader.requestNotificationAd();
            }
        }
    }

    public BottomBarAdData getAdFor(FeedArticle feedArticle) {
        if (ads != null) {
            long currentTimeMs = System.currentTimeMillis();
            for (BottomBarAdData ad : ads) {
                // A null label means the ad is unclaimed. Setting it to the article title claims
                // the ad, so later calls skip it even though it still counts toward the target
                // until markAdShown.
                if (ad.getLabel() == null && !ad.isEnabled() && ad.getExpiresAt() > currentTimeMs) {
                    if (BottomBarAdData.matchesUserTags(ad, feedArticle)) {
                        ad.setLabel(feedArticle.dao.getTitle());
                        return ad;
                    }
                }
            }
        }
        return null;
    }

    public interface AdReadyListener {
        void onAdReady(BottomBarAdData bottomBarAdData);
    }
}
