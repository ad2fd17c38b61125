/*
 * Runs app-wide upkeep over many repositories and the shared AppPreferences. purgeStaleCaches
 * fires deletions in the background no more than once per day and separately clears old share
 * images. The feed methods rewrite per-language, per-region feed state in preferences, such as the
 * selected tag, hash ids and temporary ids, to decide when the user is moved back to My Feed or
 * made to reload. runVersionMigrations applies preference changes keyed to the stored version
 * code.
 */
package com.lorvetro.mini.app.repository;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.DiskUtils;
import com.lorvetro.mini.app.share.Logger;

import java.io.File;

/**
 * Global Data refresher
 */
public class GlobalDataRepository {

    private final NewsSyncManager articleCache;
    private final NewsRepository imageCache;
    private final FeedItemRepository feedItemRepository;
    private final CustomCardRepository thumbnailCache;
    private final FeedRepository2 articleStore;
    private final FeedRepository refreshTracker;
    private final ContentRepository feedItemStore;
    private final PollRepository newsPageCache;
    private final UserDataRepository notificationSender;
    private final AppPreferences userPreferences;

    public GlobalDataRepository(NewsSyncManager articleCache, NewsRepository imageCache,
                                FeedItemRepository feedItemRepository, CustomCardRepository thumbnailCache,
                                FeedRepository2 articleStore, FeedRepository refreshTracker,
                                ContentRepository feedItemStore, PollRepository newsPageCache,
                                UserDataRepository notificationSender, AppPreferences userPreferences) {
        this.articleCache = articleCache;
        this.imageCache = imageCache;
        this.feedItemRepository = feedItemRepository;
        this.thumbnailCache = thumbnailCache;
        this.articleStore = articleStore;
        this.refreshTracker = refreshTracker;
        this.feedItemStore = feedItemStore;
        this.newsPageCache = newsPageCache;
        this.notificationSender = notificationSender;
        this.userPreferences = userPreferences;
    }

    /**
     * Runs its database deletions only when at least one day has passed since the last recorded
     * clean. For example, a clean 25 hours ago runs them and one 23 hours ago skips them.
     */
    public void purgeStaleCaches() {
        final long currentTempTime = System.currentTimeMillis();
        if ((currentTempTime - userPreferences.getLastDatabaseCleanTime()) >= DateUtils.DAY_IN_MILLIS) {
            // The cutoff passed on is now minus 14 days.
            long twoWeeksAgo = DateUtils.WEEK_IN_MILLIS * 2;
            // Each call is subscribed on its own with errors turned into completion. They are not
            // chained, so one failing does not stop the others, and their order of finishing is
            // not fixed.
            feedItemStore.loadByTimestamp(currentTempTime - twoWeeksAgo).onErrorComplete().subscribe();
            thumbnailCache.deleteAllCards().onErrorComplete().subscribe();
            articleStore.clearItems().onErrorComplete().subscribe();
            articleCache.fetchNewsPage(1000).onErrorComplete().subscribe();
            imageCache.removeById(1000).onErrorComplete().subscribe();
            feedItemRepository.deleteOlderThan(1000).onErrorComplete().subscribe();
            feedItemStore.loadByLimit(1000).onErrorComplete().subscribe();
            newsPageCache.deleteOlderThan(1000).onErrorComplete().subscribe();
            // The clean time is saved right after the calls start, not after they finish, so the
            // next day's check counts from here even if deletions fail.
            userPreferences.setLastDatabaseCleanTime(currentTempTime);
        }
        // Share-image cleanup uses its own timestamp. That timestamp is advanced only when a file
        // is actually deleted, so with nothing old enough the cleanup is tried again on every
        // call.
        if ((currentTempTime - userPreferences.getLastCleanTime()) >= DateUtils.DAY_IN_MILLIS) {
            cleanShareImages();
        }
    }

    public void sendPendingNotification() {
        // Registers only when location is not yet registered and a non-null district has been
        // selected.
        if (!userPreferences.getHasRegisteredLocation() && userPreferences.getHasSelectedDistrict() && userPreferences.getCurrentDistrict() != null) {
            notificationSender.registerLocation(userPreferences.getCurrentDistrict());
        }
    }

    /**
     * Deletes share images last modified at least one hour ago. For example, a 30-minute-old file
     * is kept and a 90-minute-old one is removed. A null directory or listing returns early, and
     * any exception is logged instead of thrown.
     */
    private void cleanShareImages() {
        try {
            final File shareImageDirectory = DiskUtils.getShareImageDirectory(InShortsApp.getInstance());
            if (shareImageDirectory == null) return;
            if (shareImageDirectory.exists() && shareImageDirectory.isDirectory()) {
                final File[] files = shareImageDirectory.listFiles();
                if (files == null) return;
                final long currentTime = System.currentTimeMillis();
                boolean isAnythingDeleted = false;
                for (File file : files) {
                    if (currentTime - file.lastModified() < DateUtils.HOUR_IN_MILLIS) continue;
                    if (file.delete()) isAnythingDeleted = true;
                }
                if (isAnythingDeleted) {
                    userPreferences.updateLastCleanTime();
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("GlobalDataRepository", "caught exception in cleanShareImages", e);
        }
    }

    public void refreshFeedIfStale(Language currentTenant, Country currentRegion) {
        final long lastActiveTime = userPreferences.getLastAppUsedAt(currentTenant, currentRegion);
        // The window is configured hours times one hour in ms. For example, 6 hours gives
        // 21,600,000 ms.
        long maxDataStaleHours = userPreferences.getConfigStateSaveHours() * DateUtils.HOUR_IN_MILLIS;
        long diffInLastActiveFromCurrentTime = (System.currentTimeMillis() - lastActiveTime);
        // Elapsed time must be in [0, window) to keep the saved fetch time. A negative difference,
        // with the last use in the future, falls through to a full reset. For example, with a
        // 6-hour window, a last use 2 hours ago restores, and 7 hours ago resets.
        if (diffInLastActiveFromCurrentTime >= 0 && diffInLastActiveFromCurrentTime < maxDataStaleHours) {
            refreshTracker.restoreLastFetchTime();
        } else {
            // Refresh All Feeds
            refreshEachFeed(currentTenant, currentRegion);
            refreshTracker.markFetched();
        }
    }

    /**
     * Order matters: refreshMyFeedIfDue may set the tag to MY_FEED first, and
     * refreshTossAndLikesFeeds then reads that new tag and does nothing.
     */
    public void refreshAllFeeds(Language currentTenant, Country currentRegion) {
        refreshMyFeedIfDue(currentTenant, currentRegion);
        refreshTossAndLikesFeeds(currentTenant, currentRegion);
        refreshAllFeedTypes(currentTenant, currentRegion);
    }

    /**
     * Clears the saved hash id of every FeedType value for this language and region.
     */
    public void refreshEachFeed(Language currentTenant, Country currentRegion) {
        for (FeedType feedType : FeedType.values()) {
            userPreferences.setLastActiveNewsHashId(feedType, null, currentTenant, currentRegion);
        }
    }

    /**
     * Skips when My Feed is already selected or the interval since last use has not passed.
     * Otherwise it bumps the switch counter and selects My Feed.
     */
    private void refreshMyFeedIfDue(Language currentTenant, Country currentRegion) {
        if (userPreferences.getLastActiveTag(currentTenant, currentRegion) == FeedType.MY_FEED) {
            return;
        }
        long diffInMs = (System.currentTimeMillis() - userPreferences.getLastAppUsedAt(currentTenant, currentRegion));
        if (diffInMs < computeMyFeedIntervalMs()) {
            return; // Don't refresh if the intervals are not met yet
        }
        incrementRefreshCount();
        userPreferences.setLastActiveTag(FeedType.MY_FEED, currentTenant, currentRegion);
    }

    /**
     * The interval grows with past switches: 0 switches uses the configured hours, 1 switch uses
     * one day, and 2 or more use three days. For example, with 4 configured hours and no switches,
     * it is 4 hours.
     */
    private long computeMyFeedIntervalMs() {
        int refreshCount = userPreferences.getNumTimesSwitchedToMyFeed();
        if (refreshCount < 1) {
            return userPreferences.getConfigSwitchToMyFeedHours() * DateUtils.HOUR_IN_MILLIS;
        } else if (refreshCount < 2) {
            return DateUtils.DAY_IN_MILLIS;
        } else {
            return DateUtils.DAY_IN_MILLIS * 3;
        }
    }

    private void incrementRefreshCount() {
        int refreshCount = userPreferences.getNumTimesSwitchedToMyFeed();
        // The counter stops at 2, the value that selects the three-day branch, so later switches
        // keep that interval.
        if (refreshCount < 2) userPreferences.setNumTimesSwitchedToMyFeed(++refreshCount);
    }

    /**
     * TOSS without phone or Facebook verification, or MY_LIKES without Facebook verification, has
     * its hash id cleared and falls back to My Feed.
     */
    private void refreshTossAndLikesFeeds(Language currentTenant, Country currentRegion) {
        boolean isLikesOrTossSelected = false;
        FeedType selectedFeed = userPreferences.getLastActiveTag(currentTenant, currentRegion);
        if (selectedFeed == FeedType.TOSS && !userPreferences.isPhoneOrFacebookVerified()) {
            userPreferences.setLastActiveNewsHashId(FeedType.TOSS, null, currentTenant, currentRegion);
            isLikesOrTossSelected = true;
        }
        if (selectedFeed == FeedType.MY_LIKES && !userPreferences.isFacebookVerified()) {
            userPreferences.setLastActiveNewsHashId(FeedType.MY_LIKES, null, currentTenant, currentRegion);
            isLikesOrTossSelected = true;
        }
        if (isLikesOrTossSelected) refreshMyFeed(currentTenant, currentRegion);
    }

    public void refreshMyFeed(Language currentTenant, Country currentRegion) {
        userPreferences.setLastActiveTag(FeedType.MY_FEED, currentTenant, currentRegion);
    }

    /**
     * Clears temporary min ids for five feed types, sets the temp offset to -1, and flags My Feed
     * and Bookmarks for reload.
     */
    public void refreshAllFeedTypes(Language currentTenant, Country currentRegion) {
        userPreferences.setTempMinNewsId(null, FeedType.ALL_NEWS, currentTenant, currentRegion);
        userPreferences.setTempMinNewsId(null, FeedType.TOP_STORIES, currentTenant, currentRegion);
        userPreferences.setTempMinNewsId(null, FeedType.TRENDING, currentTenant, currentRegion);
        userPreferences.setTempMinNewsId(null, FeedType.MY_FEED, currentTenant, currentRegion);
        userPreferences.setTempMinNewsId(null, FeedType.BOOKMARKS, currentTenant, currentRegion);
        userPreferences.setFeedTempOffset(-1, currentTenant, currentRegion);
        userPreferences.setReloadRequired(true, FeedType.MY_FEED, currentTenant, currentRegion);
        userPreferences.setReloadRequired(true, FeedType.BOOKMARKS, currentTenant, currentRegion);
    }

    /**
     * Perform all the tasks required for version migrations after an app update.
     */
    public void runVersionMigrations() {
        // A stored code of zero or less skips every step. Each step runs when the stored code is
        // below its threshold, in ascending order. For example, 460 runs the 462, 500, 504, 513
        // and 702 steps and skips the rest.
        int lastVersionCode = userPreferences.getLastVersionCode();
        if (lastVersionCode > 0) {
            if (lastVersionCode < 335) {
                FeedType selectedFeed = userPreferences.getLastActiveTag(Language.ENGLISH, Country.INDIA);
                if (FeedType.ALL_NEWS == selectedFeed) {
                    userPreferences.setLastActiveTag(FeedType.TOP_STORIES, Language.ENGLISH, Country.INDIA);
                    userPreferences.setLastActiveNewsHashId(FeedType.TOP_STORIES, null, Language.ENGLISH, Country.INDIA);
                }
            }
            if (lastVersionCode < 387 && !TextUtils.isEmpty(userPreferences.getAuthToken())) {
                userPreferences.setPhoneVerifiedByAccountKit(true);
            }
            if (lastVersionCode < 396) {
                Language currentTenant = userPreferences.getTenant();
                Country currentRegion = userPreferences.getRegion();

                // A non-null max news id marks onboarding completed.
                String maxNewsId = userPreferences.getMaxNewsId(currentTenant, currentRegion);
                if (maxNewsId != null) {
                    userPreferences.setOnboardingCompleted(true);
                }
            }
            if (lastVersionCode < 403) {
                userPreferences.setLastActiveTag(FeedType.MY_FEED, Language.ENGLISH, Country.INDIA);
                userPreferences.setLastActiveTag(FeedType.MY_FEED, Language.HINDI, Country.INDIA);
            }
            if (lastVersionCode < 434) {
                Language currentTenant = userPreferences.getTenant();
                Country currentRegion = userPreferences.getRegion();

                String maxNewsId = userPreferences.getMaxNewsId(currentTenant, currentRegion);
                if (maxNewsId != null) {
                    userPreferences.setOnboardingCompleted(true);
                }
                long currentTimeMs = System.currentTimeMillis();
                userPreferences.setLastCategoryRefreshTime(currentTimeMs, FeedType.ALL_NEWS, currentTenant, currentRegion);
                userPreferences.setLastCategoryRefreshTime(currentTimeMs, FeedType.TOP_STORIES, currentTenant, currentRegion);
                // My Feed's refresh time is set only for English in India.
                if (currentTenant == Language.ENGLISH && currentRegion == Country.INDIA)
                    userPreferences.setLastCategoryRefreshTime(currentTimeMs, FeedType.MY_FEED, currentTenant, currentRegion);
            }
            if (lastVersionCode < 459) {
                userPreferences.setLastCategoryRefreshTime(0L, FeedType.MY_FEED, Language.ENGLISH, Country.INDIA);
                userPreferences.setLastCategoryRefreshTime(0L, FeedType.MY_FEED, Language.HINDI, Country.INDIA);
            }
            // Runs only for stored codes 459 to 461.
            if (lastVersionCode < 462 && lastVersionCode >= 459) {
                feedItemStore.refreshAll();
            }
            // Clears the auth token and resets the English India tag and TOP_STORIES hash id.
            if (lastVersionCode < 500) {
                userPreferences.setAuthToken(null);
                userPreferences.setLastActiveTag(FeedType.MY_FEED, Language.ENGLISH, Country.INDIA);
                userPreferences.setLastActiveNewsHashId(FeedType.TOP_STORIES, null, Language.ENGLISH, Country.INDIA);

            }
            if (lastVersionCode < 504) {
                FeedType English = userPreferences.getLastActiveTag(Language.ENGLISH, Country.INDIA);
                FeedType hindi = userPreferences.getLastActiveTag(Language.HINDI, Country.INDIA);
                if (English == FeedType.TOSS || English == FeedType.MY_LIKES)
                    userPreferences.setLastActiveTag(FeedType.MY_FEED, Language.ENGLISH, Country.INDIA);
                if (hindi == FeedType.TOSS || hindi == FeedType.MY_LIKES)
                    userPreferences.setLastActiveTag(FeedType.MY_FEED, Language.HINDI, Country.INDIA);
            }
            if (lastVersionCode < 513) {
                userPreferences.setAutoStartPermissionAsked(false);
            }
            // sendPendingNotification applies its own preference checks, so this may register
            // nothing.
            if (lastVersionCode < 702) {
                sendPendingNotification();
            }
        }
    }

    public static class Module {
    }
}
