/*
 * Loads, pages and syncs news feeds for a language tenant and country region, joining network
 * calls, local stores and cursors kept in AppPreferences under type, tenant and region. fetchNews
 * and refreshIfStale pull a first page through loadFeed or syncBookmarks; saveFeedState records
 * that page's cursor, refresh time and, for MY_FEED, a latest feed id that prepareFeedId later
 * promotes to the current one. getNews reads items back through newsApi for bookmarks and through
 * remoteSource otherwise, while loadNews pages further from the temp cursor that markFeedViewed or
 * fetchBookmarkPage advance after each page. Several writes are started with a bare subscribe()
 * and are not awaited by the Completable that started them.
 */
package com.lorvetro.mini.app.repository;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.DocumentRepository;
import com.lorvetro.mini.app.customcard.data.ListItemStore;
import com.lorvetro.mini.app.database.dao.FeedId;
import com.lorvetro.mini.app.database.dao.Metadata;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.database.dao.SyncRecord;
import com.lorvetro.mini.app.database.dao.Tracker;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedMarker;
import com.lorvetro.mini.app.model.ConfigHolders;
import com.lorvetro.mini.app.network.models.news.InboxRequest;
import com.lorvetro.mini.app.network.models.news.InvalidateRequest;
import com.lorvetro.mini.app.network.models.news.MetadataItem;
import com.lorvetro.mini.app.network.models.news.MetadataResponse;
import com.lorvetro.mini.app.network.models.user_service.NewsData;
import com.lorvetro.mini.app.network.models.user_service.NewsEventWithType;
import com.lorvetro.mini.app.network.models.user_service.NewsEventsRequest;
import com.lorvetro.mini.app.network.models.user_service.NewsEventsResponse;
import com.lorvetro.mini.app.share.NetworkUtils;
import com.lorvetro.mini.app.share.ObservableUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.widget.WidgetProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsRepository2 {
    private final DocumentRepository localStore;
    final AppPreferences prefs;
    private final ListItemStore remoteSource;
    private final FeedRepository newsFilter;
    private final NewsRepository bookmarkDao;
    private final FeedItemRepository likedDao;
    private final NewsSyncManager inboxDao;
    private final ContentRepository newsApi;
    private final GlobalDataRepository cacheCleaner;
    private final UserDataRepository userApi;
    private final NewsDataLoader newsMapper;
    private final Context context;
    final RxBus eventBus;
    /**
     * Per-tenant guards for refreshNews, set before its load starts and cleared in its callbacks;
     * tenants other than ENGLISH and HINDI have no flag, so setSynced ignores them and refreshNews
     * never skips them.
     */
    private boolean englishSynced;
    private boolean hindiSynced;
    /**
     * Volatile because loadNews sets it and a callback clears it, possibly on another thread.
     * While it is true, loadNews returns Observable.empty() and starts no other page load.
     */
    private volatile boolean loading = false;

    public NewsRepository2(DocumentRepository localStore, ListItemStore remoteSource, AppPreferences appPreferences, FeedRepository newsFilter, NewsRepository bookmarkDao, FeedItemRepository likedDao, NewsSyncManager inboxDao, ContentRepository newsApi, GlobalDataRepository cacheCleaner, UserDataRepository userApi, NewsDataLoader newsMapper, Context context, RxBus eventBus) {
        this.localStore = localStore;
        this.remoteSource = remoteSource;
        this.prefs = appPreferences;
        this.newsFilter = newsFilter;
        this.bookmarkDao = bookmarkDao;
        this.likedDao = likedDao;
        this.inboxDao = inboxDao;
        this.newsApi = newsApi;
        this.cacheCleaner = cacheCleaner;
        this.userApi = userApi;
        this.newsMapper = newsMapper;
        this.context = context;
        this.eventBus = eventBus;
    }

    /**
     * Uses the refresh time that saveFeedState writes after a loadFeed page is stored. Example:
     * saved at 10:00 and checked at 12:59 gives 10,740,000 ms, under the 10,800,000 ms limit, so
     * nothing happens; at 13:00 the difference reaches the limit and a fetch starts.
     */
    public void refreshIfStale(FeedTypeRequest request) {
        Language tenant = prefs.getTenant();
        Country region = prefs.getRegion();
        long savedTime = prefs.getLastCategoryRefreshTime(request.feedType, tenant, region);
        long passedTime = System.currentTimeMillis() - savedTime;
        // refetch after three hours, or when the clock went backwards
        if (passedTime >= 3 * 60 * 60 * 1000 || passedTime < 0) {
            // Fire-and-forget: user is false, so a MY_FEED load skips the cacheItems check in
            // loadFeed, and onErrorComplete drops any failure.
            fetchNews(request.feedType, tenant, region, false).onErrorComplete().subscribe();
        }
    }


    public void invalidateNews(TenantRegion tenantRegion) {
        Language tenant = tenantRegion.tenant;
        Country region = tenantRegion.region;
        // Runs only online and with both keys set; the TenantRegion constructor rejects nulls, but
        // its fields are public and can be set to null later.
        if (tenant == null || region == null || !NetworkUtils.isConnected(InShortsApp.getInstance())) {
            return;
        }
        String currentId = prefs.getCurrentFeedId(tenant, region);
        String latestId = prefs.getLatestFeedId(tenant, region);
        // Looks up documents for the current and the latest feed id; an empty result is filtered
        // out, so no delete or network call happens.
        localStore.findDocuments(currentId, latestId, tenant, region)
                .filter(docs -> !Utilities.isEmpty(docs))
                .flatMapCompletable(docs -> {
                    List<String> ids = new ArrayList<>();
                    for (FeedId doc : docs) {
                        ids.add(doc.getFeedId());
                    }
                    InvalidateRequest request = new InvalidateRequest(ids);
                    // Sequential: the items are deleted from remoteSource, then the server is
                    // asked to invalidate the same ids, then the documents are saved back; a
                    // failure at any step stops the rest and onErrorComplete hides it.
                    return remoteSource.deleteItems(ids)
                            .andThen(newsApi.invalidate(region, tenant, request))
                            .andThen(localStore.saveDocuments(docs));
                })
                .onErrorComplete().subscribe();
    }


    /**
     * Only bookmarks and the five listed types are supported. Any other type gets an
     * IllegalArgumentException passed to Completable.error instead of one thrown here.
     */
    public io.reactivex.Completable fetchNews(FeedType type, Language tenant, Country region, boolean user) {
        if (type == FeedType.BOOKMARKS) {
            return syncBookmarks(tenant, region);
        } else if (type == FeedType.ALL_NEWS ||
                type == FeedType.TOP_STORIES ||
                type == FeedType.MY_FEED ||
                type == FeedType.TRENDING ||
                type == FeedType.UNREAD) {
            // inbox is false here, so a MY_FEED first page is requested with recent false;
            // refreshNews is the caller that passes true.
            return loadFeed(type, tenant, region, user, false);
        }
        return io.reactivex.Completable.error(new IllegalArgumentException());
    }


    public Observable<FeedResult> getNews(FeedType type, Language tenant, Country region, String feedId) {
        // Bookmarks come from newsApi and carry no cursor; every other type is read from
        // remoteSource for the given feedId, which becomes the FeedResult cursor.
        return
                type == FeedType.BOOKMARKS ? getBookmarks(tenant, region)
                        : getFeedNews(type, tenant, region, feedId);
    }

    private Observable<FeedResult> getBookmarks(Language tenant, Country region) {
        // Loads the bookmarked entities, then looks up their SyncRecords by title so the list can
        // be sorted by each record's timestamp.
        return newsApi.loadFeedItems(tenant, region, FeedType.BOOKMARKS)
                .flatMap(articles -> {
                    List<String> titles = NewsItem.extractTitles(articles);
                    return bookmarkDao.loadByIds(titles)
                            .map(news -> {
                                // Keyed by record value; if two records share a value, the later
                                // one's timestamp wins.
                                Map<String, Long> orders = new HashMap<>();
                                for (SyncRecord record : news) {
                                    orders.put(record.getValue(), record.getTimestamp());
                                }
                                Collections.sort(articles, new NewsItem.CountComparator(orders));
                                return new FeedResult(FeedArticle.fromEntities(articles));
                            });
                });
    }

    private Observable<FeedResult> getFeedNews(FeedType type, Language tenant, Country region, String feedId) {
        // UNREAD has no items of its own and reads the ALL_NEWS items, but buildFeed still
        // receives UNREAD so it can shape the feed for that type.
        FeedType loadingType = type == FeedType.UNREAD ? FeedType.ALL_NEWS : type;
        return remoteSource.loadItemsByQuery(tenant, region, loadingType, feedId)
                .flatMap(items -> newsFilter.buildFeed(items, type))
                .map(items -> new FeedResult(feedId, items));
    }


    private io.reactivex.Completable syncBookmarks(Language tenant, Country region) {
        // The null offset marks a first page, so fetchBookmarkPage also resets the base cursor;
        // ignoreElements discards the returned markers.
        return fetchBookmarkPage(tenant, region, null)
                .ignoreElements();
    }

    private Observable<List<FeedMarker>> fetchBookmarkPage(Language tenant, Country region, String offset) {
        // Syncs local bookmark and like events with the server, checks and stores the returned
        // news, advances the cursors, then emits the markers for the returned hash ids as
        // getOrderedItems gives them. If syncEvents yields no response, the result is empty and no
        // cursor changes.
        return syncEvents(tenant, offset)
                .flatMap(response -> {
                    List<String> hashIds = new ArrayList<>();
                    // A hash id seen twice is listed twice, and its version is the last one read.
                    Map<String, Integer> hashVersions = new HashMap<>();
                    if (response.getNewsDetails() != null) {
                        for (NewsData data : response.getNewsDetails()) {
                            hashIds.add(data.getHashId());
                            hashVersions.put(data.getHashId(), data.getVersion());
                        }
                    }
                    return newsFilter
                            .fetchUpdateCounts(tenant, region, hashIds,
                                    Collections.emptyList(), hashVersions, Collections.emptyMap())
                            .flatMapCompletable(response1 -> {
                                // An empty page skips the check; a non-empty page whose count
                                // comes back as zero becomes an error, which the onErrorComplete
                                // below turns into skipped news loading and skipped cursor updates
                                // while the markers are still emitted.
                                if (!hashIds.isEmpty() && ((Integer) response1.first).intValue() == 0) {
                                    return io.reactivex.Completable.error(new IllegalArgumentException());
                                }
                                return newsMapper.loadNewsData(response.getNewsDetails());
                            })
                            .doOnComplete(() -> {
                                // A null offset means a first page, so only then is the base
                                // cursor overwritten; every page moves the temp cursor, which
                                // loadNews reads first.
                                if (offset == null) {
                                    prefs.setMinNewsId(response.getOffset(), FeedType.BOOKMARKS, tenant, region);
                                }
                                prefs.setTempMinNewsId(response.getOffset(), FeedType.BOOKMARKS, tenant, region);
                                prefs.setReloadRequired(response.getReloadRequired(), FeedType.BOOKMARKS, tenant, region);
                            })
                            .onErrorComplete()
                            .andThen(newsFilter.getOrderedItems(hashIds));
                });
    }


    // true when at least one item is explicitly marked as not dismissed
    private boolean hasUnreadItems(List<Metadata> metadata) {
        int unreads = 0;
        for (Metadata data : metadata) {
            // A null flag counts neither way; for example, flags [true, null] give zero and false,
            // while [null, false] give one and true.
            if (data.getDismissed() != null && !data.getDismissed()) {
                unreads++;
            }
        }
        return unreads > 0;
    }


    private Observable<NewsEventsResponse> syncEvents(Language tenant, String offset) {
        // Combines the local bookmark and like batches and sends both, with the given offset, in
        // one NewsEventsRequest.
        return ObservableUtils.zipThenFlatMap(
                bookmarkDao.fetchBatch(200), likedDao.fetchItemsByPage(200),
                (bookmarked, liked) -> {
                    List<NewsEventWithType> bookmarks = NewsEventWithType.fromBookmark(bookmarked);
                    List<NewsEventWithType> likes = NewsEventWithType.fromNewsLiked(liked);
                    NewsEventsRequest request = new NewsEventsRequest(100, offset, bookmarks, likes);
                    // Device registration must complete first; its emitted values are dropped and
                    // later work moves to the io scheduler. Errors from registration or the events
                    // call become an empty stream, so callers see no response instead of a
                    // failure.
                    return userApi.getDeviceRegistration()
                            .observeOn(io.reactivex.schedulers.Schedulers.io())
                            .ignoreElements()
                            .andThen(bookmarkDao.fetchEvents(tenant.getCode(), request))
                            .onErrorResumeNext(Observable.empty())
                            .doOnNext(response -> {
                                // Only when the server reports the sync as done are the sent likes
                                // saved and the bookmarks merged locally; otherwise neither store
                                // is touched.
                                if (response.getSyncDone()) {
                                    likedDao.saveNewItems(liked);
                                    bookmarkDao.mergeRecords(bookmarked);
                                }
                            });
                });

    }


    private io.reactivex.Completable loadFeed(FeedType selected, Language tenant, Country region, boolean user, boolean inbox) {
        // Fetches and stores a first page: UNREAD is fetched as ALL_NEWS, the response is checked,
        // its NEWS items are collected for newsMapper, the list is converted to Metadata, and once
        // syncMetadata completes, the items, cursors, news data and widget are updated. The
        // returned Completable finishes when syncMetadata does, without waiting for the writes
        // started in doOnComplete.
        FeedType type = selected == FeedType.UNREAD
                ? FeedType.ALL_NEWS : selected;
        return fetchPage(type, tenant, region, inbox)
                .flatMapCompletable(response -> {
                    // && binds tighter than ||, so the error fires for a MY_FEED response without
                    // a feed id, or for an empty news list of any type.
                    if (type == FeedType.MY_FEED && TextUtils.isEmpty(response.getFeedId())
                            || Utilities.isEmpty(response.getNewsList())) {
                        return io.reactivex.Completable.error(new IllegalArgumentException());
                    }
                    response.setFeedIdInItems();
                    List<NewsData> news = new ArrayList<>();
                    for (MetadataItem item : response.getNewsList()) {
                        if ("NEWS".equals(item.getType())) {
                            news.add(new NewsData(item));
                        }
                    }
                    List<Metadata> items = MetadataItem.convert(response.getNewsList(), type, tenant, region);
                    // Only a user-started MY_FEED load with an existing current feed goes through
                    // cacheItems, and then the cached list must hold an item with dismissed set to
                    // false; if it holds none, the filter leaves nothing, singleOrError fails and
                    // nothing below runs. All other loads pass the converted items straight on.
                    Single<List<Metadata>> cacheUntilCursor = type != FeedType.MY_FEED
                            || !user
                            || prefs.getCurrentFeedId(tenant, region) == null
                            ? Single.just(items)
                            : remoteSource.cacheItems(items)
                            .filter(nested -> hasUnreadItems(nested))
                            .singleOrError();
                    // The list stored by replaceItems is the one from this step, so on the user
                    // MY_FEED path it is the cached list, not the freshly converted one.
                    return cacheUntilCursor
                            .flatMapCompletable(list -> newsFilter.syncMetadata(response.getNewsList(), tenant, region, false)
                                    .doOnComplete(() -> {
                                        // These subscriptions are started in order but not
                                        // chained, so the Completable returned by loadFeed neither
                                        // waits for them nor sees their errors.
                                        remoteSource.replaceItems(list, tenant, region, type, response.getFeedId()).subscribe();
                                        saveFeedState(type, tenant, region, response).subscribe();
                                        newsMapper.loadNewsData(news).subscribe();
                                        sendWidgetUpdate();
                                    })
                            );
                });
    }

    private io.reactivex.Completable saveFeedState(FeedType type, Language tenant, Country region, MetadataResponse response) {
        String offset = response.getMinNewsId();
        long syncedAt = System.currentTimeMillis();

        // These cursor and refresh-time writes run as soon as the method is called, while the
        // MY_FEED block below runs only when the returned Completable is subscribed.
        prefs.setMinNewsId(offset, type, tenant, region);
        prefs.setTempMinNewsId(offset, type, tenant, region);
        prefs.setLastCategoryRefreshTime(syncedAt, type, tenant, region);

        // ALL_NEWS and TOP_STORIES always flag a reload; other types keep the server's flag.
        if (type == FeedType.ALL_NEWS
                || type == FeedType.TOP_STORIES) {
            prefs.setReloadRequired(true, type, tenant, region);
        } else {
            prefs.setReloadRequired(response.isReloadRequired(), type, tenant, region);
        }

        if (type == FeedType.MY_FEED) {
            return io.reactivex.Completable.fromRunnable(() -> {
                prefs.setLatestFeedId(response.getFeedId(), tenant, region);
                prefs.setLatestFeedTime(syncedAt, tenant, region);
                prefs.setFeedCardsRead(0, tenant, region);
                // Both offsets start at the first page's size: 100 items gives 100, which
                // fetchPageWithCursor then sends as the offset of the next MY_FEED page.
                int size = response.getNewsList().size();
                prefs.setFeedOffset(size, tenant, region);
                prefs.setFeedTempOffset(size, tenant, region);
            })
                    .andThen(localStore.saveDocument(new FeedId(null, response.getFeedId(), tenant.getCode(), region.getApiCode())))
                    .doOnComplete(() -> eventBus.accept(new TenantRegion(tenant, region)));
        }
        // Types other than MY_FEED have nothing deferred.
        return io.reactivex.Completable.complete();
    }

    /**
     * First-page request per type: ALL_NEWS, TOP_STORIES and TRENDING ask for 100 items. MY_FEED
     * also reports 200 recent trackers, split into news ids and device ids. Types without a case
     * get Observable.empty().
     */
    private Observable<MetadataResponse> fetchPage(FeedType type, Language tenant, Country region, boolean recent) {
        switch (type) {
            case ALL_NEWS:
                return newsApi.fetchMetadata(region.getApiCode(), tenant.getCode(), 100);
            case TOP_STORIES:
                return newsApi.fetchNextMetadata(region.getApiCode(), tenant.getCode(), 100);
            case TRENDING:
                return newsApi.fetchLastMetadata(region.getApiCode(), tenant.getCode(), 100);
            case MY_FEED:
                // Each emission of recent trackers sends one inbox request, with their ids split
                // into news ids and device ids.
                return inboxDao.observeRecentNews(200).flatMap(records -> {
                    List<Tracker> trackers = new ArrayList<>(records);
                    ArrayList<String> newsId = new ArrayList<>();
                    ArrayList<String> deviceId = new ArrayList<>();
                    NewsSyncManager.splitByType(trackers, newsId, deviceId);
                    InboxRequest request = new InboxRequest(newsId, deviceId);
                    return newsApi.fetchInbox(region.getApiCode(), tenant.getCode(), recent, request)
                            .doOnNext(response -> {
                                // After a response, the sent trackers are flagged, stamped with
                                // one shared time and submitted; the last read sync time is stored
                                // only if that submit succeeds, and a failure is dropped.
                                if (!trackers.isEmpty()) {
                                    long currentTime = System.currentTimeMillis();
                                    for (Tracker tracker : trackers) {
                                        tracker.setFlagged(true);
                                        tracker.setCreatedAt(currentTime);
                                    }
                                    inboxDao.submitReadItems(trackers)
                                            .doOnComplete(() -> prefs.setLastReadSyncTime(currentTime))
                                            .onErrorComplete().subscribe();
                                }
                            });
                });
        }
        return Observable.empty();
    }

    public Observable<List<FeedMarker>> loadNews(FeedType type, Language tenant, Country region, String feedId) {
        // Callers must subscribe to the returned Observable, because loading is set at call time
        // and cleared only in doFinally when that Observable terminates or is disposed.
        if (!NetworkUtils.isConnected(InShortsApp.getInstance())) {
            return Observable.error(new Exception("No Internet"));
        } else if (loading) {
            // a page load is already running
            return Observable.empty();
        }
        loading = true;
        // The temp cursor is moved after each page by markFeedViewed or fetchBookmarkPage; without
        // one, paging restarts from the base cursor saved with the first page. MY_FEED ignores
        // this string and pages by its integer offsets instead.
        String offset = prefs.getTempMinNewsId(type, tenant, region);
        if (offset == null) {
            offset = prefs.getMinNewsId(type, tenant, region);
        }
        // TRENDING matches neither branch and keeps Observable.empty().
        Observable<List<FeedMarker>> fetchState = Observable.empty();
        if (type == FeedType.ALL_NEWS || type == FeedType.TOP_STORIES || type == FeedType.MY_FEED || type == FeedType.UNREAD) {
            fetchState = loadNewsPage(type, tenant, region, offset, feedId);
        } else if (type == FeedType.BOOKMARKS) {
            fetchState = fetchBookmarkPage(tenant, region, offset);
        }
        return fetchState.doFinally(() -> {
            loading = false;
        });
    }

    private io.reactivex.Completable markFeedViewed(FeedType type, Language tenant, Country region, MetadataResponse response) {
        // Cursor updates for a fetched page, deferred until subscribed so they run only after the
        // earlier steps of loadNewsPage succeed. MY_FEED adds the page size to its integer offset,
        // where a negative temp offset falls back to the base offset: temp -1, base 100 and a page
        // of 50 give 150. ALL_NEWS and TOP_STORIES store the response's min news id as the temp
        // cursor; other types change nothing.
        io.reactivex.Completable pending = io.reactivex.Completable.complete();
        if (type == FeedType.MY_FEED) {
            pending = io.reactivex.Completable.fromRunnable(() -> {
                int offset = prefs.getFeedTempOffset(tenant, region);
                offset = offset < 0 ? prefs.getFeedOffset(tenant, region) : offset;
                prefs.setFeedTempOffset(offset + response.getNewsList().size(), tenant, region);
                prefs.setReloadRequired(response.isReloadRequired(), type, tenant, region);
            });
        } else if (type == FeedType.ALL_NEWS || type == FeedType.TOP_STORIES) {
            pending = io.reactivex.Completable.fromRunnable(() -> {
                String offset = response.getMinNewsId();
                prefs.setTempMinNewsId(offset, type, tenant, region);
                prefs.setReloadRequired(true, type, tenant, region);
            });
        }
        return pending;
    }

    private Observable<List<FeedMarker>> loadNewsPage(FeedType selectedType, Language tenant, Country region, String offset, String feedId) {
        // Fetches the next page, then in strict order syncs its metadata, loads its NEWS items,
        // advances the cursors, caches the converted items and builds the feed; an error at any
        // step stops the later ones, so the cursor stays put and the next loadNews asks for the
        // same page.
        FeedType type = selectedType == FeedType.UNREAD
                ? FeedType.ALL_NEWS : selectedType;
        return fetchPageWithCursor(type, tenant, region, offset, feedId)
                .flatMap(response -> {
                    List<NewsData> news = new ArrayList<>();
                    if (response.getNewsList() != null) {
                        for (MetadataItem item : response.getNewsList()) {
                            if ("NEWS".equals(item.getType())) {
                                news.add(new NewsData(item));
                            }
                        }
                    }
                    return newsFilter.syncMetadata(response.getNewsList(), tenant, region, false)
                            .andThen(newsMapper.loadNewsData(news))
                            .andThen(markFeedViewed(type, tenant, region, response))
                            .andThen(remoteSource.cacheItems(MetadataItem.convert(response.getNewsList(), type, tenant, region)))
                            .flatMap(items -> newsFilter.buildFeed(items, selectedType));
                });
    }

    /**
     * TRENDING has no paged request in this switch and keeps Observable.empty().
     */
    private Observable<MetadataResponse> fetchPageWithCursor(FeedType type, Language tenant, Country region, String offset, String feedId) {
        Observable<MetadataResponse> fetchState = Observable.empty();
        switch (type) {
            case ALL_NEWS:
                fetchState = newsApi.fetchMetadataWithToken(region.getApiCode(), tenant.getCode(), 100, offset);
                break;
            case TOP_STORIES:
                fetchState = newsApi.fetchNextMetadataWithToken(region.getApiCode(), tenant.getCode(), 100, offset);
                break;
            case MY_FEED:
                // Page size is 100 on Wi-Fi and 50 otherwise; the offset is the temp offset, or
                // the base offset while the temp one is negative.
                int pageSize = NetworkUtils.isWifi(context) ? 100 : 50;
                int savedOffset = prefs.getFeedTempOffset(tenant, region);
                savedOffset = savedOffset < 0 ? prefs.getFeedOffset(tenant, region) : savedOffset;
                InboxRequest request = new InboxRequest(Collections.emptyList(),
                        Collections.emptyList(), savedOffset, pageSize, feedId);
                fetchState = newsApi.fetchInbox(region.getApiCode(), tenant.getCode(), false, request);
                break;
            case TRENDING:
                break;
        }
        return fetchState;
    }


    public Observable<List<FeedArticle>> getFeedItems(int limit) {
        // Reads the current MY_FEED through getNews, keeps only FeedArticle entries and caps them
        // at limit: 8 articles with limit 5 give the first 5 as a subList view. limit must not be
        // negative, since subList(0, -1) throws.
        Language tenant = prefs.getTenant();
        Country region = prefs.getRegion();
        String feedId = prefs.getCurrentFeedId(tenant, region);
        return getNews(FeedType.MY_FEED, tenant, region, feedId)
                .map(news -> {
                    List<FeedMarker> feed = news.items;
                    List<FeedArticle> articles = new ArrayList<>();
                    for (FeedMarker marker : feed) {
                        if (marker instanceof FeedArticle) {
                            articles.add((FeedArticle) marker);
                        }
                    }
                    return articles.size() > limit ?
                            articles.subList(0, limit) : articles;
                });
    }

    private void sendWidgetUpdate() {
        // Broadcasts an explicit widget update to WidgetProvider; any exception is swallowed so a
        // failed broadcast does not propagate into the loadFeed completion callback that calls it.
        try {
            Intent intent = new Intent(InShortsApp.getInstance(), WidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            InShortsApp.getInstance().sendBroadcast(intent);
        } catch (Exception ignored) {
        }
    }


    void setSynced(boolean synced, Language tenant) {
        // Only ENGLISH and HINDI have flags; other tenants are ignored.
        if (tenant == Language.ENGLISH) {
            englishSynced = synced;
        } else if (tenant == Language.HINDI) {
            hindiSynced = synced;
        }
    }

    public void refreshNews() {
        // Refreshes MY_FEED once per tenant at a time, always for Country.INDIA, with inbox true
        // so fetchPage sends recent true. Work is subscribed on the io scheduler, and the outcome
        // is posted on eventBus as FeedConfig on success or PushConfig on error.
        Language tenant = prefs.getTenant();
        Country region = Country.INDIA;
        if ((tenant == Language.ENGLISH && englishSynced)
                || (tenant == Language.HINDI && hindiSynced)) {
            return;
        }
        // Set before the load starts, so another call for this tenant returns early until a
        // callback clears it.
        setSynced(true, tenant);
        io.reactivex.Completable.complete().andThen(loadFeed(FeedType.MY_FEED, tenant, region, false, true))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.CompletableObserver() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        // The flag is cleared even after a switch, so the old tenant can refresh
                        // again; only the current tenant's screen hears of the result.
                        setSynced(false, tenant);
                        if (isCurrentTenant()) {
                            eventBus.accept(new ConfigHolders.FeedConfig());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setSynced(false, tenant);
                        if (isCurrentTenant()) {
                            eventBus.accept(new ConfigHolders.PushConfig());
                        }
                    }

                    // ignore results once the user has switched language
                    private boolean isCurrentTenant() {
                        return tenant == prefs.getTenant();
                    }
                });
    }


    public String prepareFeedId(Language tenant, Country region) {
        // If saveFeedState stored a latest feed id, it is promoted to current, the latest slot is
        // cleared and the read count restarts. Example: latest "B" and current "A" return "B" and
        // make it current; a second call finds no latest id and returns "B" again.
        // refreshAllFeedTypes runs on every call, even when nothing is promoted.
        String latestFeedId = prefs.getLatestFeedId(tenant, region);
        // Read before the latest slot is cleared below, so the current feed time takes the
        // promoted feed's time.
        long latestFeedTime = prefs.getLatestFeedTime(tenant, region);
        cacheCleaner.refreshAllFeedTypes(tenant, region);
        if (TextUtils.isEmpty(latestFeedId)) {
            return prefs.getCurrentFeedId(tenant, region);
        }
        prefs.setCurrentFeedId(latestFeedId, tenant, region);
        prefs.setCurrentFeedTime(latestFeedTime, tenant, region);
        prefs.setLatestFeedId(null, tenant, region);
        prefs.setLatestFeedTime(0, tenant, region);
        prefs.setFeedSwitchTime(System.currentTimeMillis(), tenant, region);
        prefs.setFeedCardsRead(0, tenant, region);
        return latestFeedId;
    }


    /**
     * cursor holds the feedId the items were read for; the one-argument constructor used for
     * bookmarks leaves it null.
     */
    public static class FeedResult {
        public List<FeedMarker> items;
        public String cursor;

        public FeedResult(String cursor, List<FeedMarker> items) {
            this.cursor = cursor;
            this.items = items;
        }

        public FeedResult(List<FeedMarker> items) {
            this.items = items;
        }
    }

    /**
     * Carries the feed type whose refresh time refreshIfStale checks.
     */
    public static class FeedTypeRequest {
        public FeedType feedType;

        public FeedTypeRequest(FeedType feedType) {
            this.feedType = feedType;
        }
    }

    /**
     * The constructor rejects null, so the INDIA default is always replaced; the fields stay
     * public and can still be changed afterwards.
     */
    public static class TenantRegion {
        public Language tenant;
        public Country region = Country.INDIA;

        public TenantRegion(Language tenant, Country region) {
            if (tenant == null) {
                throw new NullPointerException("tenant");
            } else if (region == null) {
                throw new NullPointerException("region");
            }
            this.tenant = tenant;
            this.region = region;
        }
    }
}
