/*
 * Keeps remote app configuration and device bucketing data in step with a server and stores the
 * results in AppPreferences. sync decides from stored fetch times whether each fetch is due, then
 * runs the config fetch followed by the bucketing fetch as one fire-and-forget Completable chain
 * that logs and swallows errors. A config fetch waits for device registration, copies response
 * fields into prefs, notifies the ad managers, reloads the cached footer buttons, posts events on
 * the RxBus and starts background image downloads. It records the fetch time as its last step.
 * Share and placeholder images are cached as files on disk, and their URLs are recorded in prefs
 * only after a file is written, or cleared only after a file is deleted.
 */
package com.lorvetro.mini.app.repository;

import static com.lorvetro.mini.app.feed.Language.ENGLISH;
import static com.lorvetro.mini.app.feed.Language.HINDI;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.api.facade.ContentClient;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.DisplayAgent;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;
import com.lorvetro.mini.app.share.DiskUtils;
import com.lorvetro.mini.app.share.ImageUrlUtils;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.network.models.bucketing.BucketingRequest;
import com.lorvetro.mini.app.network.models.config.AdSlotAdMob;
import com.lorvetro.mini.app.network.models.config.AdSlotDfp;
import com.lorvetro.mini.app.network.models.config.BottomBarDfp;
import com.lorvetro.mini.app.network.models.config.SponsoredFooterButton;

import retrofit2.HttpException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public class ConfigDataRepository {
    private final ContentClient configSource;
    private final AppPreferences prefs;
    private final AnalyticsManager userSession;
    private final FullPageAdsManager analyticsTracker;
    private final StackAdsManager notificationStore;
    private final Context context;
    private final UserDataRepository configService;
    private final RxBus sessionStore;
    /**
     * Volatile because loadFooterButtons rewrites these fields from the config fetch, which is
     * observed on the io scheduler, while the getters may be called from other threads.
     */
    private volatile SponsoredFooterButton footerButtonEn;
    private volatile SponsoredFooterButton footerButtonHi;

    public ConfigDataRepository(final ContentClient configSource,
                                final AppPreferences prefs,
                                final AnalyticsManager userSession,
                                final FullPageAdsManager analyticsTracker,
                                final StackAdsManager notificationStore,
                                final Context context,
                                final UserDataRepository configService,
                                final RxBus sessionStore) {
        

        this.configSource = configSource;
        this.prefs = prefs;
        this.userSession = userSession;
        this.analyticsTracker = analyticsTracker;
        this.notificationStore = notificationStore;
        this.context = context;
        this.configService = configService;
        this.sessionStore = sessionStore;
        // Loading at construction means the getters return the buttons persisted by an earlier
        // fetch before any sync has run in this process.
        loadFooterButtons();
    }

    public SponsoredFooterButton getFooterButtonEn() {
        return footerButtonEn;
    }

    public SponsoredFooterButton getFooterButtonHi() {
        return footerButtonHi;
    }

    /**
     * Returns at once; the work runs when the chain built here is subscribed, and the caller gets
     * no result or error back.
     */
    public void sync() {
        long now = System.currentTimeMillis();
        // A negative difference means the stored fetch time is later than the device clock, for
        // example after the clock was set back, and this also forces a fetch below.
        long configDiff = now - prefs.getLastConfigFetchTime();
        io.reactivex.Completable fetchConfigTask = io.reactivex.Completable.complete();
        // 15 * 60 * 1000 is 900,000 ms, and the int product does not overflow. For example, a last
        // fetch 20 minutes ago gives 1,200,000 ms and triggers a fetch, while 10 minutes gives
        // 600,000 ms and keeps the completed placeholder.
        if (configDiff > 15 * 60 * 1000
                || configDiff < 0) {
            fetchConfigTask = fetchRemoteConfig();
        }

        io.reactivex.Completable fetchBucketingTask = io.reactivex.Completable.complete();
        // This flag is read while the chain is being built, so it reflects the stored value from
        // before this sync's config fetch, even though that fetch may change it.
        if (prefs.getConfigBucketingConfig()) {
            long bucketingDiff = now - prefs.getLastBucketingConfigFetchTime();
            if (bucketingDiff > 15 * 60 * 1000
                    || bucketingDiff < 0) {
                fetchBucketingTask = fetchBucketing();
            }
        }

        // Both tasks are built even when no fetch is due. In that case the chain is built from the
        // two Completable.complete() values set above.
        fetchConfigTask
                .andThen(fetchBucketingTask)
                .doOnError(throwable -> {
                    // expected network failures are not logged
                    if (!(throwable instanceof HttpException)
                            && !(throwable instanceof IOException)
                            && !(throwable instanceof com.google.firebase.d_2)
                            && !(throwable instanceof com.google.firebase.a_2)) {
                        // After logging, onErrorComplete turns the error into completion, so
                        // subscribe without an error consumer never sees it. Because of andThen,
                        // an error in the config fetch means the bucketing fetch does not run in
                        // this sync.
                        Logger.logErrorWithCause("ConfigDataRepository", "caught exception in processSyncConfigEvent", throwable);
                    }
                })
                .onErrorComplete()
                .subscribe();
    }

    /**
     * Emissions from device registration are ignored; only its completion starts the config
     * request, and an error from registration fails the whole Completable. A failed fetchConfig
     * becomes an empty stream, so no prefs are written and the last fetch time stays unchanged. As
     * a result, the next sync tries again.
     */
    private io.reactivex.Completable fetchRemoteConfig() {
        return configService.getDeviceRegistration()
                .ignoreElements()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .andThen(
                        configSource
                                .fetchConfig()
                                .onErrorResumeNext(Observable.empty())
                                .flatMapCompletable(response ->
                                        io.reactivex.Completable.fromRunnable(() -> {
                                            // Most fields follow this pattern: a null value leaves
                                            // the stored pref unchanged, so a response that omits
                                            // a field keeps the value from an earlier fetch.
                                            if (response.getLatestVersion() != null) {
                                                prefs.setConfigLatestVersion(response.getLatestVersion());
                                            }
                                            if (response.getLastMajorVersion() != null) {
                                                prefs.setConfigLastMajorVersion(response.getLastMajorVersion());
                                            }
                                            // Negative hour counts are treated like missing ones.
                                            // For example, -1 leaves the stored value in place,
                                            // while 0 is stored.
                                            if (response.getSaveStateHours() != null
                                                    && response.getSaveStateHours() >= 0) {
                                                prefs.setConfigStateSaveHours(response.getSaveStateHours());
                                            }
                                            if (response.getSwitchToMyFeedHours() != null
                                                    && response.getSwitchToMyFeedHours() >= 0) {
                                                prefs.setConfigSwitchToMyFeedHours(response.getSwitchToMyFeedHours());
                                            }

                                            if (response.getEnableExternalLinks() != null) {
                                                prefs.setConfigEnableExternalLinks(response.getEnableExternalLinks());
                                            }

                                            // TextUtils.isEmpty is true for both null and "", so
                                            // an empty message does not overwrite a stored one.
                                            if (!TextUtils.isEmpty(response.getForceUpdateMessageEn())) {
                                                prefs.setConfigForceUpdateMessage(response.getForceUpdateMessageEn(),
                                                        ENGLISH, Country.INDIA);
                                            }
                                            if (!TextUtils.isEmpty(response.getForceUpdateMessageHi())) {
                                                prefs.setConfigForceUpdateMessage(response.getForceUpdateMessageHi(),
                                                        HINDI, Country.INDIA);
                                            }

                                            if (!TextUtils.isEmpty(response.getNewsShareText())) {
                                                prefs.setNewsShareText(response.getNewsShareText(),
                                                        ENGLISH, Country.INDIA);
                                            }
                                            if (!TextUtils.isEmpty(response.getNewsShareTextHi())) {
                                                prefs.setNewsShareText(response.getNewsShareTextHi(),
                                                        HINDI, Country.INDIA);
                                            }

                                            if (response.getUserAgent() != null) {
                                                prefs.setConfigUserAgent(response.getUserAgent());
                                            }

                                            if (response.getGcmUpdateGapHours() != null) {
                                                prefs.setConfigGcmUpdateGapHours(response.getGcmUpdateGapHours());
                                            }

                                            if (response.getCategoryResponseValidTime() != null) {
                                                prefs.setConfigCategoryResponseValidTime(response.getCategoryResponseValidTime());
                                            }

                                            if (response.getBucketingConfig() != null) {
                                                prefs.setConfigBucketingConfig(response.getBucketingConfig());
                                            }

                                            if (response.getManualRefreshThresholdSeconds() != null) {
                                                prefs.setConfigManualRefreshThresholdSeconds(response.getManualRefreshThresholdSeconds());
                                            }
                                            // Unlike the guarded fields, ad slot settings are
                                            // written on every fetch, so the stored JSON always
                                            // follows whatever this response holds.
                                            prefs.setConfigAdSlots(AdSlotAdMob.toJson(response.getAdSlots()));
                                            prefs.setConfigDfpAdSlots(AdSlotDfp.toJson(response.getDfpAdSlots()), ENGLISH);
                                            prefs.setConfigDfpAdSlots(AdSlotDfp.toJson(response.getDfpAdSlotsHi()), HINDI);
                                            if (response.getFullPageAdsFetchRange() != null) {
                                                prefs.setConfigFullPageAdsFetchRange(response.getFullPageAdsFetchRange());
                                            }
                                            if (response.getFullPageAdsPositionDelay() != null) {
                                                prefs.setConfigFullPageAdsPositionDelay(response.getFullPageAdsPositionDelay());
                                            }
                                            if (response.getDfpVideoAdsStartMuted() != null) {
                                                prefs.setConfigDfpVideoAdsStartMuted(response.getDfpVideoAdsStartMuted());
                                            }
                                            // The ad manager is notified only after all ad
                                            // settings above are stored, so it reads the new
                                            // values.
                                            analyticsTracker.onAdConfigChanged();

                                            prefs.setConfigAnalyticsScreensForegroundCheck(response.isAnalyticsScreensForegroundCheck());

                                            prefs.setConfigBottomBarDfp(BottomBarDfp.toJson(response.getBottomBarDfp()), ENGLISH);
                                            prefs.setConfigBottomBarDfp(BottomBarDfp.toJson(response.getBottomBarDfpHi()), HINDI);

                                            if (response.getStackAdsNotificationOpenFetch() != null) {
                                                prefs.setConfigStackAdsNotificationOpenFetch(response.getStackAdsNotificationOpenFetch());
                                            }
                                            // Called after the stack-ads setting is written, for
                                            // the same reason as the ad manager call above.
                                            notificationStore.onConfigChanged();

                                            if (response.getClearNotificationsOnAppOpen() != null) {
                                                prefs.setConfigClearNotificationsOnAppOpen(response.getClearNotificationsOnAppOpen());
                                            }

                                            if (response.getRefreshIntervalSeconds() != null) {
                                                prefs.setConfigRefreshIntervalSeconds(response.getRefreshIntervalSeconds());
                                            }

                                            if (response.getReadSyncIntervalSeconds() != null) {
                                                prefs.setConfigReadSyncIntervalSeconds(response.getReadSyncIntervalSeconds());
                                            }

                                            if (response.getInboxAppSideCacheTime() != null) {
                                                prefs.setConfigInboxAppSideCacheTime(response.getInboxAppSideCacheTime());
                                            }

                                            if (response.getInboxValidTime() != null) {
                                                prefs.setConfigInboxValidTime(response.getInboxValidTime());
                                            }

                                            if (!TextUtils.isEmpty(response.getAppShareMessage())) {
                                                prefs.setAppShareMessage(response.getAppShareMessage(),
                                                        ENGLISH);
                                            }
                                            if (!TextUtils.isEmpty(response.getAppShareMessageHi())) {
                                                prefs.setAppShareMessage(response.getAppShareMessageHi(),
                                                        HINDI);
                                            }

                                            // Both share image URLs are stored on every fetch,
                                            // with null as the fallback. syncShareImages treats a
                                            // null stored URL as a signal to delete the cached
                                            // file for that language.
                                            String newImageUrl = TextFormatter.firstNonEmpty(response.getAppShareImageUrl(),
                                                    null);
                                            String newImageUrlHi = TextFormatter.firstNonEmpty(response.getAppShareImageUrlHi(),
                                                    null);
                                            prefs.setAppShareImageUrl(newImageUrl, ENGLISH);
                                            prefs.setAppShareImageUrl(newImageUrlHi, HINDI);

                                            // A null value maps to -1 and is skipped. For example,
                                            // 0 is stored, while -5 or a missing value leaves the
                                            // old setting.
                                            if (Utilities.firstNonNull(response.getNewFeedButtonDisplayTime(), -1) >= 0) {
                                                prefs.setConfigNewFeedButtonDisplayTime(response.getNewFeedButtonDisplayTime());
                                            }
                                            if (response.getNewFeedButtonSwipesDefault() != null) {
                                                prefs.setConfigNewFeedButtonSwipesDefault(response.getNewFeedButtonSwipesDefault());
                                            }
                                            if (response.getNewFeedButtonSwipesNew() != null) {
                                                prefs.setConfigNewFeedButtonSwipesNew(response.getNewFeedButtonSwipesNew());
                                            }
                                            if (response.getPreemptiveFeedFetchTime() != null) {
                                                prefs.setConfigPreemptiveFeedFetchTime(response.getPreemptiveFeedFetchTime());
                                            }
                                            if (response.getBlockRefreshTimeAuto() != null) {
                                                prefs.setConfigBlockRefreshTimeAuto(response.getBlockRefreshTimeAuto());
                                            }
                                            if (response.getBlockRefreshTimeManual() != null) {
                                                prefs.setConfigBlockRefreshTimeManual(response.getBlockRefreshTimeManual());
                                            }
                                            if (response.getBlockRefreshFeed() != null) {
                                                prefs.setConfigBlockRefreshFeed(response.getBlockRefreshFeed());
                                            }
                                            if (response.getGaAutoActivityTracking() != null) {
                                                prefs.setConfigGaAutoActivityTracking(response.getGaAutoActivityTracking());
                                            }
                                            if (response.getAnalyticsSendEveryScreen() != null) {
                                                prefs.setConfigAnalyticsSendEveryScreen(response.getAnalyticsSendEveryScreen());
                                            }
                                            if (response.getAutoNewFeedSwitch() != null) {
                                                prefs.setConfigAutoNewFeedSwitch(response.getAutoNewFeedSwitch());
                                            }

                                            if (response.getMqttNotificationHost() != null) {
                                                prefs.setMqttNotificationHost(response.getMqttNotificationHost());
                                            }

                                            if (response.getMqttNotificationUsername() != null) {
                                                prefs.setMqttNotificationUsername(response.getMqttNotificationUsername());
                                            }

                                            if (response.getMqttNotificationPassword() != null) {
                                                prefs.setMqttNotificationPassword(response.getMqttNotificationPassword());
                                            }

                                            if (response.getMqttNotificationTopicEn() != null) {
                                                prefs.setMqttNotificationTopicEn(response.getMqttNotificationTopicEn());
                                            }

                                            if (response.getMqttNotificationTopicHi() != null) {
                                                prefs.setMqttNotificationTopicHi(response.getMqttNotificationTopicHi());
                                            }

                                            if (response.getMqttNotificationTopicDeviceHashEn() != null) {
                                                prefs.setMqttNotificationTopicDeviceHashEn(response.getMqttNotificationTopicDeviceHashEn());
                                            }

                                            if (response.getMqttNotificationTopicDeviceHashHi() != null) {
                                                prefs.setMqttNotificationTopicDeviceHashHi(response.getMqttNotificationTopicDeviceHashHi());
                                            }

                                            if (response.getMqttNotificationDisabled() != null) {
                                                prefs.setMqttNotificationDisabled(response.getMqttNotificationDisabled());
                                            }

                                            if (response.getPollNotificationDisabled() != null) {
                                                prefs.setPollNotificationDisabled(response.getPollNotificationDisabled());
                                            }

                                            if (response.getAutoPlayYoutubeVideoEnabled() != null) {
                                                prefs.setConfigAutoPlayEnabled(response.getAutoPlayYoutubeVideoEnabled());
                                            }

                                            // Bookmark messages and trackers for both languages
                                            // are written without a null check, so each fetch
                                            // replaces them.
                                            prefs.setConfigBookmarkMessage(response.getBookmarkMessage(), ENGLISH);
                                            prefs.setConfigBookmarkMessage(response.getBookmarkMessageHi(), HINDI);
                                            prefs.setConfigUnbookmarkMessage(response.getUnbookmarkMessage(), ENGLISH);
                                            prefs.setConfigUnbookmarkMessage(response.getUnbookmarkMessageHi(), HINDI);
                                            if (response.getBookmarkToastDuration() != null) {
                                                prefs.setConfigBookmarkToastDuration(response.getBookmarkToastDuration());
                                            }

                                            prefs.setConfigBookmarkTracker(response.getBookmarkTracker(), ENGLISH);
                                            prefs.setConfigBookmarkTracker(response.getBookmarkTrackerHi(), HINDI);
                                            prefs.setConfigUnbookmarkTracker(response.getUnbookmarkTracker(), ENGLISH);
                                            prefs.setConfigUnbookmarkTracker(response.getUnbookmarkTrackerHi(), HINDI);

                                            // The placeholder URL is written on every fetch. A
                                            // null result makes syncPlaceholderImages reset the
                                            // cached placeholder and load the background image.
                                            prefs.setConfigPlaceholderImage(TextFormatter.firstNonEmpty(
                                                    response.getPlaceholderImage(),
                                                    null));

                                            if (response.getDfpCustomCardDisabled() != null) {
                                                prefs.setConfigDfpCustomCardDisabled(response.getDfpCustomCardDisabled());
                                            }

                                            // The footer buttons are persisted as JSON first, so
                                            // that loadFooterButtons can reread them from prefs on
                                            // the next line.
                                            prefs.setConfigSponsoredFooterButton(
                                                    SponsoredFooterButton.toJson(response.getSponsoredFooterButton()), ENGLISH);
                                            prefs.setConfigSponsoredFooterButton(
                                                    SponsoredFooterButton.toJson(response.getSponsoredFooterButtonHi()), HINDI);
                                            // Reloading happens before ConfigSyncEvent is posted,
                                            // so subscribers that call the getters see the new
                                            // buttons.
                                            loadFooterButtons();

                                            // Posted midway through the update; settings written
                                            // below this line may still hold old values when
                                            // subscribers react.
                                            sessionStore.accept(new ConfigSyncEvent());

                                            prefs.setConfigImageUsedForRepresentation(response.getImageUsedForRepresentation(), ENGLISH);
                                            prefs.setConfigImageUsedForRepresentation(response.getImageUsedForRepresentationHi(), HINDI);

                                            prefs.setConfigRelevancyEnabled(response.getRelevancyEnabled(), ENGLISH);
                                            prefs.setConfigRelevancyEnabled(response.getRelevancyEnabledHi(), HINDI);

                                            // Posted after the representation and relevancy
                                            // settings are stored, at which point all settings
                                            // from this response are in prefs.
                                            sessionStore.accept(new ConfigUpdatedEvent());
                                            // Image syncing is subscribed on its own on the io
                                            // scheduler, so the config fetch completes without
                                            // waiting for downloads. Each step suppresses its own
                                            // errors, so a failed share image sync still lets the
                                            // placeholder sync run after it.
                                            syncShareImages()
                                                    .onErrorComplete()
                                                    .andThen(syncPlaceholderImages().onErrorComplete())
                                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                    .subscribe();

                                            // Recorded last: if any earlier step throws, the
                                            // runnable fails before this line, the time is not
                                            // updated, and the next sync fetches again.
                                            prefs.updateLastConfigFetchTime();
                                        })
                                )

                );
    }


    /**
     * For each language, compares the wanted URL with the URL whose file is already cached. If the
     * wanted URL is null, the cache is cleared; if it differs, the old file is deleted and the new
     * one downloaded; if it matches, nothing happens. For example, wanted "a" with downloaded "b"
     * deletes the file for "b", clears the key, downloads "a" and then records "a".
     */
    private io.reactivex.Completable syncShareImages() {
        return io.reactivex.Completable.fromRunnable(() -> {
            String enImage = prefs.getAppShareImageUrl(ENGLISH);
            String hiImage = prefs.getAppShareImageUrl(HINDI);

            String enDownloaded = prefs.getAppShareImageUrlDownloaded(ENGLISH);
            String hiDownloaded = prefs.getAppShareImageUrlDownloaded(HINDI);

            if (enImage == null) {
                clearImageCache(ENGLISH);
            } else if (!enImage.equals(enDownloaded)) {
                clearImageCache(ENGLISH);
                downloadLocalizedImage(enImage, ENGLISH);
            }

            if (hiImage == null) {
                clearImageCache(HINDI);
            } else if (!hiImage.equals(hiDownloaded)) {
                clearImageCache(HINDI);

                // download image only if different from English
                if (!hiImage.equals(enImage)) {
                    downloadLocalizedImage(hiImage, HINDI);
                }
            }
        });
    }

    /**
     * Follows the same rules as syncShareImages for the single placeholder image. The background
     * image is reloaded right away when the placeholder is removed, and after a successful
     * download when it changes.
     */
    private io.reactivex.Completable syncPlaceholderImages() {
        return io.reactivex.Completable.fromRunnable(() -> {
            String toDownload = prefs.getConfigPlaceholderImage();
            String downloaded = prefs.getDownloadedPlaceholderImage();

            if (toDownload == null) {
                resetPlaceholderCache();

                // load background image
                InShortsApp.getInstance().loadBackgroundImage();
            } else if (!toDownload.equals(downloaded)) {
                resetPlaceholderCache();
                downloadFeedImage(toDownload);
            }
        });
    }

    /**
     * The request is built from device and display values when sync builds its chain, not when the
     * fetch is subscribed. A failed request becomes an empty stream, so neither the bucketing
     * prefs nor the bucketing fetch time change, and the next sync retries.
     */
    private io.reactivex.Completable fetchBucketing() {
        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
        DisplayAgent.DisplayConfig displayConfig = displayAgent.getDefaultConfig();
        BucketingRequest bucketingRequest = new BucketingRequest(userSession.getDeviceName(),
                userSession.getAndroidSdkVersion(),
                displayAgent.getShortSide(),
                displayAgent.getLongSide(),
                displayAgent.getScreenInches(),
                displayConfig.bucket.name(),
                displayConfig.scale,
                displayConfig.isLarge,
                displayConfig.isAlternate);

        return configSource
                .fetchBucketing(bucketingRequest)
                .onErrorResumeNext(Observable.empty())
                .flatMapCompletable(response -> {
                    // The timestamp is written as soon as a response arrives, before the
                    // Completable that stores the bucketing values runs.
                    prefs.setLastBucketingConfigFetchTime(System.currentTimeMillis());
                    return io.reactivex.Completable.fromRunnable(() -> {
                        prefs.setBucketingBucket(response.getBucket());
                        prefs.setBucketingRatio(response.getRatio());
                        prefs.setBucketingImmersive(response.getImmersive());
                        prefs.setBucketingNavbar(response.getNavbar());
                    });
                });
    }

    /**
     * Blocks the calling thread until the image load finishes because of submit().get(). It is
     * reached only from the image syncs, which are subscribed on the io scheduler.
     * Integer.MIN_VALUE in override is Glide's value for the original image size.
     */
    private void downloadImage(String url, Runnable afterDownload, int size) {
        try {
            String imageUrl = ImageUrlUtils.jpgImageUrl(url, size);
            Bitmap bitmap = GlideHelper.with(InShortsApp.getInstance().getApplicationContext())
                    .asBitmap()
                    .load(imageUrl)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .submit()
                    .get();

            if (bitmap != null) {
                // The file name comes from the original url, not from the resized imageUrl, so
                // deleteCachedFile finds the same file when it is given the stored URL.
                String fileName = DiskUtils.fileNameFor(url);
                File file = DiskUtils.saveBitmap(context,
                        fileName, bitmap, Bitmap.CompressFormat.JPEG, 100);
                // afterDownload runs only when a file was written, so a stored downloaded URL
                // always refers to a file that was saved. Any exception, such as a failed load or
                // an interrupted wait, is swallowed and leaves the prefs unchanged, so a later
                // sync retries.
                if (file != null && file.exists()) {
                    afterDownload.run();
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void downloadLocalizedImage(String url, Language language) {
        // After a successful save, the URL is recorded for this language so the next
        // syncShareImages sees it as already downloaded.
        downloadImage(url, () -> {
            // image was successfully cached, therefore changing key
            prefs.setAppShareImageUrlDownloaded(url, language);
        }, 900);
    }

    private void downloadFeedImage(String url) {
        // The placeholder key is set before the background image is reloaded, so the reload runs
        // after the new file has been saved and recorded.
        downloadImage(url, () -> {
            prefs.setDownloadedPlaceholderImage(url);
            // load background image
            InShortsApp.getInstance().loadBackgroundImage();
        }, 1080);
    }

    /**
     * The URL is read through the Callable at deletion time. onDeleted runs only when a file
     * existed and was actually deleted. If the URL is empty or no file exists, the stored key is
     * left as it is, and any exception is swallowed.
     */
    private void deleteCachedFile(Callable<String> urlToDelete,
                                  Runnable onDeleted) {
        try {
            String url = urlToDelete.call();
            if (!TextUtils.isEmpty(url)) {
                String fileName = DiskUtils.fileNameFor(url);
                File existing = DiskUtils.cachedFile(context, fileName);
                if (existing != null && existing.exists() && existing.delete()) {
                    onDeleted.run();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes the cached share image for this language and clears its downloaded URL key when the
     * deletion succeeds.
     */
    private void clearImageCache(Language language) {
        deleteCachedFile(() -> prefs.getAppShareImageUrlDownloaded(language),
                () -> prefs.setAppShareImageUrlDownloaded(null, language));
    }

    /**
     * Deletes the cached placeholder file and clears its downloaded URL key when the deletion
     * succeeds.
     */
    private void resetPlaceholderCache() {
        deleteCachedFile(prefs::getDownloadedPlaceholderImage, () -> prefs.setDownloadedPlaceholderImage(null));
    }

    /**
     * Rebuilds both buttons from the JSON stored in prefs, so the fields always mirror the latest
     * persisted config.
     */
    private void loadFooterButtons() {
        footerButtonEn = SponsoredFooterButton.fromJson(prefs.getConfigSponsoredFooterButton(ENGLISH));
        footerButtonHi = SponsoredFooterButton.fromJson(prefs.getConfigSponsoredFooterButton(HINDI));
    }

    /**
     * These event classes carry no data; they are only posted on the RxBus so that subscribers can
     * tell the steps of a config update apart.
     */
    public static class ConfigSyncEvent {}

    public static class ConfigUpdatedEvent {}

    public static class ConfigResetEvent {}
}
