/*
 * Tracks which feed items the user has read and syncs them in two stages. First, markRead collects
 * ids in memory, and maybeFlush periodically writes them as Tracker rows through ItemRepository
 * and then posts an immediate FlushRequest on the event bus. Second, flush reads stored trackers
 * and reports them to the server through ReadNewsClient in chunks, saving each chunk back after
 * its request succeeds. The counter, the last-flush time and the two pending id sets are instance
 * state shared by markRead, maybeFlush and flushPending. A preferences timestamp throttles flush.
 */
package com.lorvetro.mini.app.repository;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.ItemRepository;
import com.lorvetro.mini.app.api.facade.ReadNewsClient;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.database.dao.Tracker;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.CustomItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.network.models.news.ReadNewsRequest;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class NewsSyncManager {
    private final ItemRepository newsRepository;
    private final ReadNewsClient newsDao;
    private final AppPreferences preferences;
    private final FeedRepository clock;
    private final RxBus eventBus;

    /**
     * Counts markRead calls since the last local flush, whether or not the item was newly read;
     * maybeFlush resets it to zero when it fires.
     */
    private int pendingCount = 0;
    /**
     * Zero makes the first maybeFlush fire, because elapsed then equals the whole current epoch
     * time.
     */
    private long lastFlushTime = 0;
    private final HashSet<String> pendingNewsIds = new HashSet<>();
    private final HashSet<String> pendingCustomIds = new HashSet<>();

    public NewsSyncManager(ItemRepository newsRepository, ReadNewsClient newsDao, AppPreferences preferences, FeedRepository clock, RxBus eventBus) {
        this.newsRepository = newsRepository;
        this.newsDao = newsDao;
        this.preferences = preferences;
        this.clock = clock;
        this.eventBus = eventBus;
    }

    public void flush(FlushRequest request) {
        // The interval is stored in seconds. A setting of 600 becomes 600000 ms, so a last sync
        // 120000 ms ago is skipped. A delta of zero or below, such as a stored time in the future,
        // does not skip.
        long delay = preferences.getConfigReadSyncIntervalSeconds() * 1000L;
        long last = preferences.getLastReadSyncTime();
        long delta = System.currentTimeMillis() - last;
        // Skip while the configured sync interval has not passed yet
        if (delta > 0L && delta < delay) return;

        // Immediate requests pass 1000 to findItems and others pass 200. Either way, each part of
        // the size-200 partition becomes one convert request.
        int limit = request.immediate ? 1000 : 200;

        newsRepository.findItems(limit)
                .flatMapCompletable(items -> {
                    List<List<Tracker>> chunks = Utilities.partition(items, 200);
                    List<Completable> requests = new ArrayList<>();
                    for (List<Tracker> chunk : chunks) requests.add(convert(chunk));
                    // All chunk requests run merged. Because convert swallows its own errors, the
                    // last-sync time is written once every chunk finishes, even if some requests
                    // failed.
                    return Completable.merge(requests)
                            .doOnComplete(() -> preferences.setLastReadSyncTime(System.currentTimeMillis()));
                })
                .onErrorComplete().subscribe();
    }

    public Completable flushPending() {
        // Both sets are copied and cleared before saving, so reads marked while the save runs go
        // into the next batch.
        List<String> newsIds = takePendingNewsIds();
        List<String> customIds = takePendingCustomIds();

        if (newsIds.isEmpty() && customIds.isEmpty()) return Completable.complete();

        long switchTime = preferences.getFeedSwitchTime(preferences.getTenant(), preferences.getRegion());
        List<Tracker> items = new ArrayList<>();

        for (String thumbnail : newsIds)
            items.add(new Tracker(null, thumbnail, "NEWS", clock.getLastFetchTime(), false, null, switchTime));
        for (String thumbnail : customIds)
            items.add(new Tracker(null, thumbnail, "CUSTOM_CARD", clock.getLastFetchTime(), false, null, switchTime));

        // Posts FlushRequest(true), which flush handles with the 1000 limit, only after the rows
        // are saved. A save error is swallowed and nothing is posted.
        return newsRepository.saveItems(items)
                .doOnComplete(() -> eventBus.accept(new FlushRequest(true)))
                .onErrorComplete();
    }

    private List<String> takePendingNewsIds() {
        ArrayList<String> thumbnails = new ArrayList<>(pendingNewsIds);
        pendingNewsIds.clear();
        return thumbnails;
    }

    private List<String> takePendingCustomIds() {
        ArrayList<String> thumbnails = new ArrayList<>(pendingCustomIds);
        pendingCustomIds.clear();
        return thumbnails;
    }

    public void markRead(FeedItem item) {
        if (item == null) return;

        // Only NEWS and CUSTOM items are marked. Any other type skips the switch but still counts
        // toward maybeFlush.
        switch (item.getAdItem()) {
            case NEWS:
                NewsItem dataItem = (NewsItem) item;
                markNewsRead(dataItem.getNewsData().dao);
                break;

            case CUSTOM:
                CustomItem customItem = (CustomItem) item;
                markCustomRead(customItem.getCustom());
                break;
        }

        maybeFlush();
    }

    private void markNewsRead(com.lorvetro.mini.app.database.dao.NewsItem newsItem) {
        // Already-read items return early, so the per-feed counter below advances once per item.
        if (Utilities.orDefault(newsItem.getRead(), false))
            return;

        newsItem.setRead(true);
        pendingNewsIds.add(newsItem.getTitle());

        Language language = preferences.getTenant();
        Country region = preferences.getRegion();

        int read = preferences.incrementFeedCardsRead(language, region);

        // Fires only on the call where the count equals exactly 20; later counts do not repeat it.
        // It also needs a stored latest feed id, which it clears along with its time before
        // requesting the MY_FEED type.
        if (read == 20 && preferences.getLatestFeedId(language, region) != null) {
            preferences.setLatestFeedId((String)null, language, region);
            preferences.setLatestFeedTime(0L, language, region);
            eventBus.accept(new NewsRepository2.FeedTypeRequest(FeedType.MY_FEED));
        }
    }

    private void markCustomRead(News news) {
        if (Utilities.orDefault(news.getSynced(), false))
            return;

        news.setSynced(true);
        pendingCustomIds.add(news.getTitle());
    }

    private void maybeFlush() {
        pendingCount += 1;

        long now = System.currentTimeMillis();
        long elapsed = now - lastFlushTime;

        // Flush after 34 reads or five minutes, but not within a minute of the last flush
        if ((pendingCount >= 34 || elapsed <= 0 || elapsed >= 300000L)
                && (elapsed < 0 || elapsed >= 60000)) {
            pendingCount = 0;
            lastFlushTime = now;

            // Runs on the io scheduler without waiting, so markRead returns before the save does.
            flushPending().subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }
    }

    Observable<List<Tracker>> observeRecentNews(int limit) {
        return newsRepository.findItems(limit);
    }

    private Completable convert(List<Tracker> items) {
        if (items.isEmpty()) return Completable.complete();

        List<String> thumbnails = new ArrayList<>();
        List<String> toSync = new ArrayList<>();

        splitByType(items, thumbnails, toSync);

        ReadNewsRequest request = new ReadNewsRequest(thumbnails, toSync);
        long now = System.currentTimeMillis();

        // Trackers are flagged and stamped in memory before the call. They are saved with these
        // values only after markNewsRead succeeds. On failure the error is swallowed and nothing
        // is saved.
        for (Tracker item : items) {
            item.setFlagged(true);
            item.setCreatedAt(now);
        }

        Language language = preferences.getTenant();
        Country region = preferences.getRegion();

        return newsDao.markNewsRead(region.getApiCode(), language.getCode(), request)
                .andThen(submitReadItems(items))
                .onErrorComplete();
    }

    /**
     * Routes each tracker's name by its alias tag. Aliases other than NEWS and CUSTOM_CARD are
     * left out of both lists.
     */
    static void splitByType(List<Tracker> items,
                            List<String> thumbnails, List<String> toSync) {
        for (Tracker item : items) {
            if ("NEWS".equals(item.getAlias())) thumbnails.add(item.getName());
            else if ("CUSTOM_CARD".equals(item.getAlias())) toSync.add(item.getName());
        }
    }

    Completable fetchNewsPage(int page) {
        return newsRepository.deleteItems(page);
    }

    public Completable submitReadItems(List<Tracker> items) {
        return newsRepository.saveItems(items);
    }

    public Observable<Boolean> observeIsRead(String thumbnail) {
        return newsRepository.hasItem(thumbnail);
    }

    public interface OnNewsChangedListener {
        void onChanged(FeedItem item);
    }

    public static class FlushRequest {
        /**
         * Set to false by the no-argument constructor, so flush then uses the smaller 200 limit.
         */
        boolean immediate;

        public FlushRequest() {}

        public FlushRequest(boolean immediate) {
            this.immediate = immediate;
        }
    }
}
