/*
 * Routes objects posted on the shared RxBus to repository work through three independent
 * subscriptions, each delivering on the io scheduler. The first maps each request or signal type
 * to one repository call. The second coalesces logout and sync-completed events before syncing.
 * The third preloads images named by navigation events. The bus relays only to current
 * subscribers, so subscribe() must run before any event of interest is posted, and calling it
 * twice attaches every handler twice.
 */
package com.lorvetro.mini.app.cache;

import android.annotation.SuppressLint;

import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.repository.ConfigDataRepository;
import com.lorvetro.mini.app.repository.CustomCardRepository;
import com.lorvetro.mini.app.repository.GlobalDataRepository;
import com.lorvetro.mini.app.repository.NewsRepository2;
import com.lorvetro.mini.app.repository.NewsSyncManager;
import com.lorvetro.mini.app.repository.UserDataRepository;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.UserEvents;

import java.util.concurrent.TimeUnit;

public class GlobalBusObserver {
    private final RxBus rxBus;
    private final NewsRepository2 feedEvents;
    private final NewsSyncManager syncEvents;
    private final GlobalDataRepository sessionEvents;
    private final ConfigDataRepository shareEvents;
    private final CustomCardRepository feedRepository;
    private final UserDataRepository gratificationEvents;

    public GlobalBusObserver(RxBus rxBus, NewsRepository2 feedEvents,
                             NewsSyncManager syncEvents, GlobalDataRepository sessionEvents, ConfigDataRepository shareEvents, CustomCardRepository feedRepository, UserDataRepository gratificationEvents) {
        this.rxBus = rxBus;
        this.feedEvents = feedEvents;
        this.syncEvents = syncEvents;
        this.sessionEvents = sessionEvents;
        this.shareEvents = shareEvents;
        this.feedRepository = feedRepository;
        this.gratificationEvents = gratificationEvents;
    }

    /**
     * The returned disposables are dropped, so these subscriptions stay attached for as long as
     * the bus lives.
     */
    @SuppressLint("CheckResult")
    public void subscribe() {

        // Handlers run on an io thread, not on the poster's thread. An exception from any branch
        // reaches the logging consumer, and under RxJava's rules this subscription then ends, so
        // this chain dispatches no later events.
        rxBus.observable()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(event -> {
                    // Only the first matching type runs. An event that matches none is ignored
                    // here but can still reach the other two subscriptions.
                    if (event instanceof NewsRepository2.FeedTypeRequest) {
                        feedEvents.refreshIfStale(((NewsRepository2.FeedTypeRequest) event));
                    } else if (event instanceof NewsRepository2.TenantRegion) {
                        feedEvents.invalidateNews(((NewsRepository2.TenantRegion) event));
                    } else if (event instanceof NewsSyncManager.FlushRequest) {
                        syncEvents.flush(((NewsSyncManager.FlushRequest) event));
                    } else if (event instanceof GlobalDataRepository.Module) {
                        sessionEvents.purgeStaleCaches();
                    } else if (event instanceof ConfigDataRepository.ConfigResetEvent) {
                        shareEvents.sync();
                    } else if (event instanceof CustomCardRepository.CardBatch) {
                        // cacheCards' stream is started on its own io subscription and not
                        // awaited, so the next bus event can be dispatched before caching
                        // finishes.
                        feedRepository.cacheCards(((CustomCardRepository.CardBatch) event)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
                    }
                    else if (event instanceof UserDataRepository.DeviceRegisteredEvent) {
                        gratificationEvents.loginWithFirebase();
                    }
                    else if (event instanceof UserDataRepository.RefreshEvent) {
                        gratificationEvents.flushPendingTags();
                    }
                }, throwable -> Logger.logErrorWithCause("RxBusGlobalObserver", "exception in init", throwable));
        // Only these two events pass the filter, and each type gets its own 5-second timing, so
        // neither drops the other. Both checks run independently. NewsRepository.toggleBookmark posts
        // LogoutEvent after a bookmark write, which leads to syncNewsMeta here.
        rxBus.observable()
                .filter(event -> event instanceof UserDataRepository.LogoutEvent || event instanceof UserDataRepository.SyncCompletedEvent)
                .groupBy(Object::getClass)
                .flatMap(group -> group.debounce(5L, TimeUnit.SECONDS))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((event) -> {
                    // Example: LogoutEvents posted at 0, 2 and 4 seconds produce one syncNewsMeta
                    // call about 9 seconds after the first, 5 seconds after the last.
                    if (event instanceof UserDataRepository.LogoutEvent) {
                        gratificationEvents.syncNewsMeta();
                    }
                    if (event instanceof UserDataRepository.SyncCompletedEvent) {
                        gratificationEvents.syncTags();
                    }
                }, throwable -> Logger.logErrorWithCause("RxBusGlobalObserver", "exception in init", throwable));

        rxBus.observable()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(event -> {
                    if (event instanceof UserEvents.NavigationEvent) {
                        // Downloads the image into Glide's cache without displaying it.
                        // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the
                        // image is fetched at full dimensions.
                        GlideHelper.with(InShortsApp.getInstance()
                                .getApplicationContext())
                                .downloadOnly()
                                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .load(((UserEvents.NavigationEvent) event).url)
                                .submit();
                    }
                }, throwable -> {
                    Logger.logErrorWithCause("RxBusGlobalObserver", "exception in init", throwable);
                });
    }


}
