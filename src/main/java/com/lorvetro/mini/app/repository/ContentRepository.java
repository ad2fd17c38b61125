/*
 * Connects the news API client, the local article store, the list syncer and preferences for
 * loading, caching and maintaining articles. Network loads that get an article with a title save
 * it to the local store in a separate, fire-and-forget subscription and still emit it to the
 * caller. The freshness checks compare a stored feed time against a cache window read from
 * preferences, and refreshAll may rewrite stored MY_FEED lists in the background. Most other
 * methods pass their arguments straight to the API or the store and return that stream unchanged.
 */
package com.lorvetro.mini.app.repository;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.customcard.data.ListItemStore;
import com.lorvetro.mini.app.customcard.data.NewsRepository;
import com.lorvetro.mini.app.api.facade.NewsClient;
import com.lorvetro.mini.app.database.dao.Metadata;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.database.dao.NewsSync;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.network.models.ads.AdFallbackResponse;
import com.lorvetro.mini.app.network.models.config.AdSlot;
import com.lorvetro.mini.app.network.models.news.InboxRequest;
import com.lorvetro.mini.app.network.models.news.InvalidateRequest;
import com.lorvetro.mini.app.network.models.news.MetadataResponse;
import com.lorvetro.mini.app.network.models.news.NewsFromApi;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContentRepository {

    private final NewsClient api;

    /**
     * Reads and replaces the metadata lists that refreshFeed rewrites.
     */
    private final ListItemStore syncer;

    private final NewsRepository localDao;

    /**
     * Source of feed ids, feed times and the cache window in seconds.
     */
    private final AppPreferences config;

    public ContentRepository(
            NewsClient api,
            ListItemStore syncer,
            NewsRepository localDao,
            AppPreferences config) {
        this.api = api;
        this.syncer = syncer;
        this.localDao = localDao;
        this.config = config;
    }

    /**
     * A null item or a null sort order counts as score 0, so a threshold of 0 or less lets it
     * through; e.g. sort order 3 fails a threshold of 5 and passes a threshold of 3.
     */
    private static boolean meetsThreshold(NewsItem item, int requestScore) {
        int itemScore = item != null && item.getSortOrder() != null ? item.getSortOrder() : 0;
        return itemScore >= requestScore;
    }

    public Observable<NewsItem> loadItem(String destination) {
        return localDao.loadArticle(destination);
    }

    public Observable<NewsItem> loadItemWithScore(final String destination, final int scoreThreshold) {
        // Items below the threshold are dropped, so the stream can complete without emitting
        // anything.
        return loadItem(destination).filter(item -> meetsThreshold(item, scoreThreshold));
    }

    public Observable<NewsItem> loadAndCacheItem(final String destination) {
        // A failed request emits NewsItem.EMPTY instead of an error, so subscribers must check for
        // an empty title. The save inside doOnNext is subscribed on its own and not awaited, so
        // the article is emitted before it is stored and save errors never reach this stream.
        return api.fetchNews(destination)
                .onErrorResumeNext(Observable.just(NewsItem.EMPTY))
                .doOnNext(items -> {
                    if (!NewsItem.isTitleEmpty(items)) {
                        saveItem(items)
                                .subscribe();
                    }
                });
    }

    public Observable<NewsItem> loadLocalItem(String skipItem) {
        return localDao.loadArticleByUrl(skipItem);
    }

    public Observable<NewsItem> loadLocalItemWithScore(final String title, final int scoreThreshold) {
        return loadLocalItem(title).filter(items -> meetsThreshold(items, scoreThreshold));
    }

    public Observable<NewsItem> loadRemoteItem(final String entry, Language language, Country country) {
        // Same recover-then-save flow as loadAndCacheItem, but the request also carries the
        // language and the country.
        return api.fetchNewsForUserAndDevice(entry, language, country)
                .onErrorResumeNext(Observable.just(NewsItem.EMPTY))
                .doOnNext(news -> {
                    if (!NewsItem.isTitleEmpty(news)) {
                        saveItem(news)
                                .subscribe();
                    }
                });
    }

    public Observable<NewsItem> fetchRemoteItem(final String itemKey) {
        // Unlike the two loaders above, API and conversion errors are not recovered here and reach
        // the subscriber; only converted articles with a title are saved, again without waiting
        // for the save.
        return api.fetchNewsFromApi(itemKey)
                .map(NewsFromApi::convert)
                .doOnNext(metadata -> {
                    if (!NewsItem.isTitleEmpty(metadata)) {
                        saveItem(metadata)
                                .subscribe();
                    }
                });
    }

    public io.reactivex.Completable saveItem(NewsItem item) {
        return localDao.saveArticle(item);
    }

    public Completable saveItems(Iterable<NewsItem> items) {
        return localDao.saveArticles(items);
    }

    public Observable<List<NewsItem>> loadItems(List<String> destination) {
        // Delegates to localDao.deleteArticles with the given keys and returns the list stream it
        // emits.
        return localDao.deleteArticles(destination);
    }

    Observable<List<NewsItem>> loadFeedItems(Language language, Country country, FeedType feed) {
        return localDao.loadArticlesByQuery(language, country, feed);
    }

    public Completable submitParams(Map<String, String> data, String namespace) {
        // Runs on the io scheduler and swallows errors, so callers see completion even when the
        // send fails.
        return api.sendAnalytics(data, namespace).subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorComplete();
    }

    /**
     * This and the metadata fetchers below forward their arguments to the matching API call
     * without any error handling; the WithToken variants pass the token through as the cursor.
     */
    Observable<MetadataResponse> fetchMetadata(String country, String label, int plan) {
        return api.fetchMetadata(country, label, plan);
    }

    Observable<MetadataResponse> fetchMetadataWithToken(
            String country, String label, int plan, String token) {
        return api.fetchMetadataWithCursor(country, label, plan, token);
    }

    Observable<MetadataResponse> fetchNextMetadata(String country, String label, int plan) {
        return api.fetchTopMetadata(country, label, plan);
    }

    Observable<MetadataResponse> fetchNextMetadataWithToken(
            String country, String label, int plan, String token) {
        return api.fetchTopMetadataWithCursor(country, label, plan, token);
    }

    Observable<MetadataResponse> fetchLastMetadata(String country, String label, int plan) {
        return api.fetchLocalMetadata(country, label, plan);
    }

    Observable<MetadataResponse> fetchInbox(
            String apiCode, String languageCode, boolean isLatest, InboxRequest inboxRequest) {
        return api.fetchInbox(apiCode, languageCode, isLatest, inboxRequest);
    }

    public boolean isFeedFresh(Language language, Country country) {
        // A null or empty feed id means no feed is recorded, so it is not fresh. Otherwise fresh
        // means 0 <= now - feed time < cache seconds * 1000; e.g. with a 300 s window, a feed
        // stored 200000 ms ago is fresh, while a feed time in the future gives a negative duration
        // and counts as stale.
        String feedId = config.getCurrentFeedId(language, country);
        if (!TextUtils.isEmpty(feedId)) {
            long feedTime = config.getCurrentFeedTime(language, country);
            long duration = System.currentTimeMillis() - feedTime;
            return duration >= 0
                    && duration < config.getConfigInboxAppSideCacheTime() * 1000L;
        } else {
            return false;
        }
    }

    public boolean isCardFresh(Language language, Country country) {
        // Same check as isFeedFresh, but on the latest feed id and its time.
        String feedId = config.getLatestFeedId(language, country);
        if (!TextUtils.isEmpty(feedId)) {
            long feedTime = config.getLatestFeedTime(language, country);
            long duration = System.currentTimeMillis() - feedTime;
            return duration >= 0
                    && duration < config.getConfigInboxAppSideCacheTime() * 1000L;
        } else {
            return false;
        }
    }

    public void refreshAll() {
        // Four refreshes in all, the current and the latest feed for English and Hindi in India,
        // each started and left running on its own.
        Language[] languages = new Language[]{Language.ENGLISH, Language.HINDI};
        Country country = Country.INDIA;
        for (Language language : languages) {
            refreshFeed(config.getCurrentFeedId(language, country), language, country);
            refreshFeed(config.getLatestFeedId(language, country), language, country);
        }
    }

    private void refreshFeed(final String feedId, final Language language, final Country country) {
        // Runs asynchronously on the io scheduler and returns nothing to the caller;
        // onErrorComplete drops any error from the load or the replace.
        if (!TextUtils.isEmpty(feedId)) {
            syncer.loadItemsByQuery(language, country, FeedType.MY_FEED, feedId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .filter(metadataList -> !metadataList.isEmpty())
                    .flatMapCompletable(metadataList -> {
                        // The list is rewritten only when at least one item has rank 1; a list
                        // with no rank-1 item completes unchanged.
                        boolean hasHighPriority = false;
                        Iterator iterator = metadataList.iterator();

                        while (iterator.hasNext()) {
                            Metadata metadata = (Metadata) iterator.next();
                            int metadataPriority =
                                    Utilities.valueOrDefault(metadata.getRank(), 0);
                            if (metadataPriority == 1) {
                                hasHighPriority = true;
                                break;
                            }
                        }

                        if (!hasHighPriority) {
                            return io.reactivex.Completable.complete();
                        } else {
                            // Ranks 1..6 are mirrored to 6..1 before the items are stored again.
                            for (Metadata metadata : metadataList) {
                                // A null rank reads as 0 and is left alone, as is any rank above
                                // 6; e.g. rank 1 becomes 6 and rank 4 becomes 3.
                                int rank = Utilities.valueOrDefault(metadata.getRank(), 0);
                                if (rank > 0 && rank < 7) {
                                    metadata.setRank(7 - rank);
                                }
                            }

                            return syncer.replaceItems(metadataList, language,
                                    country, FeedType.MY_FEED, feedId);
                        }
                    })
                    .onErrorComplete()
                    .subscribe();
        }
    }

    io.reactivex.Completable invalidate(
            Country country, Language language, InvalidateRequest invalidateRequest) {
        return api.invalidateNews(country.getApiCode(), language.getCode(), invalidateRequest);
    }

    Completable touchItems(final List<String> order, final long stamp) {
        // Loads the stored metadata for the keys, stamps it, and writes the result back through
        // ItemListMapper2.
        return localDao.loadArticleMeta(order)
                .map(syncItems -> {
                    // Keyed by each stored row's key; if two rows share a key, the later one wins.
                    Map lookup = new HashMap();
                    for (NewsSync syncItem : syncItems) {
                        lookup.put(syncItem.getKey(), syncItem);
                    }

                    List outItems = new ArrayList();
                    // The output follows the order list: a stored row gets the new stamp, and a
                    // key with no row gets a new NewsSync whose first field is null. A key
                    // repeated in order is added once for each occurrence.
                    for (String key : order) {
                        NewsSync syncItem = (NewsSync) lookup.get(key);
                        if (syncItem == null) {
                            syncItem = new NewsSync(null, key, stamp);
                        } else {
                            syncItem.setTimestamp(stamp);
                        }

                        outItems.add(syncItem);
                    }

                    return outItems;
                })
                .flatMapCompletable(ItemListMapper2.create(localDao));
    }

    public Completable loadByTimestamp(long timestamp) {
        return localDao.deleteArticlesBefore(timestamp);
    }

    public Completable loadByLimit(int skip) {
        return localDao.purgeArticleMeta(skip);
    }

    public Observable<NewsItem> findItem(String key) {
        return localDao.deleteArticle(key);
    }

    /**
     * The placement id must have at least three slash-separated segments or the index throws; e.g.
     * "a/b/c" gives "c", while a leading slash shifts the segments so "/a/b" gives "b".
     */
    public Observable<AdFallbackResponse> fetchAdFallback(Language language, AdSlot slot) {
        // The placement id's third path segment is the ad placement.
        String placement = slot.getPlacementId().split("/")[2];
        return api.fetchAdFallback(language.getCode(), placement);
    }

    /**
     * Has the same parameters and return type as submitParams.
     */
    public interface ParamsSender {

        Completable send(Map<String, String> params, String namespace);
    }
}
