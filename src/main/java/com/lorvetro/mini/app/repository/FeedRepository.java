/*
 * Builds the news feed from articles and custom cards and keeps it in sync. syncMetadata stores
 * articles and cards that arrive inside the metadata and fetches the rest by hash id through
 * fetchUpdateCounts and fetchNewsAndCards; each card save posts a CardBatch on the bus.
 * buildSortedFeed turns stored metadata into an ordered list of FeedArticle and News items, using
 * lastFetchTime to mark items seen in the current read session. That time is held in memory and
 * moves to and from preferences only through restoreLastFetchTime and saveLastFetchTime, while
 * markFetched sets it to now.
 */
package com.lorvetro.mini.app.repository;

import android.util.Pair;

import io.reactivex.Observable;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.customcard.data.CacheEntryRepository;
import com.lorvetro.mini.app.customcard.data.NewsRepository;
import com.lorvetro.mini.app.api.facade.NewsClient;
import com.lorvetro.mini.app.database.dao.Metadata;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedMarker;
import com.lorvetro.mini.app.network.models.news.CustomCardFromApi;
import com.lorvetro.mini.app.network.models.news.HashIds;
import com.lorvetro.mini.app.network.models.news.MetadataItem;
import com.lorvetro.mini.app.network.models.news.NewsFromApi;
import com.lorvetro.mini.app.network.models.news.NewsResponse;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedRepository {

    private final NewsRepository newsDao;

    private final CacheEntryRepository cardDao;

    private final NewsClient newsApi;

    private final AppPreferences prefs;

    private final CustomCardRepository cardStore;

    private final PollRepository cacheStore;

    private final RxBus bus;

    /**
     * Epoch millis of the current read session; it stays 0 until markFetched or
     * restoreLastFetchTime runs.
     */
    private long lastFetchTime;

    public FeedRepository(
            NewsRepository newsDao,
            CacheEntryRepository cardDao,
            NewsClient newsApi,
            AppPreferences prefs,
            CustomCardRepository cardStore,
            PollRepository cacheStore,
            RxBus bus) {
        this.newsDao = newsDao;
        this.cardDao = cardDao;
        this.newsApi = newsApi;
        this.prefs = prefs;
        this.cardStore = cardStore;
        this.cacheStore = cacheStore;
        this.bus = bus;
    }

    public long getLastFetchTime() {
        return lastFetchTime;
    }

    Observable<NewsResponse> fetchNews(
            List<String> newsHashIds,
            List<String> cardHashIds,
            Language language,
            Country country) {
        HashIds hashIdBody = new HashIds(newsHashIds, cardHashIds);
        // Any API error turns into NewsResponse.EMPTY, so callers get a normal response instead of
        // an error.
        return newsApi.fetchNewsByHashIds(country.getApiCode(), language.getCode(), hashIdBody)
                .onErrorReturnItem(NewsResponse.EMPTY);
    }

    public Observable<News> fetchCard(String cardHashId, Language language, Country country) {
        // Requests only this one card and uses only the first card in the response; if there are
        // no cards or that card has no title, the stream completes empty. Each card is saved
        // through CardConsumer before the single-card CardBatch is posted.
        return fetchNews(new ArrayList<>(), Collections.singletonList(cardHashId), language, country)
                .filter(r -> r.getCards() != null && !r.getCards().isEmpty())
                .map(r -> r.getCards().get(0).convert())
                .filter(card -> !News.isTitleEmpty(card))
                .doOnNext(CardConsumer.create(cardStore))
                .doOnNext(card -> bus.accept(
                        new CustomCardRepository.CardBatch(Collections.singletonList(card))));
    }

    public io.reactivex.Completable syncMetadata(
            List<MetadataItem> metadataList,
            Language language,
            Country country,
            boolean reloadFirst) {
        final io.reactivex.Completable emptyItemsUpdatedBi;
        // Null or empty metadata yields Completable.complete() with no store or network work.
        if (Utilities.isEmpty(metadataList)) {
            emptyItemsUpdatedBi = io.reactivex.Completable.complete();
        } else {
            // Items that arrive with a title go straight to the stores; items without one have
            // their hash id and version recorded so they can be fetched.
            List newsItems = new ArrayList();
            final List cards = new ArrayList();
            List<String> newsHashIds = new ArrayList<>();
            List<String> cardsHashIds = new ArrayList<>();
            Map<String, Integer> newsVersions = new HashMap<>();
            Map<String, Integer> cardsVersions = new HashMap<>();

            for (MetadataItem metadata : metadataList) {
                // Types other than NEWS and CUSTOM_CARD are skipped, and an item whose embedded
                // payload is null or converts without a title is queued for fetching instead.
                if ("NEWS".equals(metadata.getType())) {
                    NewsItem newsItem = NewsItem.EMPTY;
                    NewsFromApi news = metadata.getNews();
                    if (news != null) {
                        newsItem = news.convert();
                    }

                    if (!NewsItem.isTitleEmpty(newsItem)) {
                        newsItems.add(newsItem);
                    } else {
                        newsHashIds.add(metadata.getHashId());
                        newsVersions.put(metadata.getHashId(), metadata.getVersion());
                    }
                } else if ("CUSTOM_CARD".equals(metadata.getType())) {
                    News card = News.DEFAULT;
                    CustomCardFromApi cardFromApi = metadata.getCard();
                    if (cardFromApi != null) {
                        card = cardFromApi.convert();
                    }

                    if (!News.isTitleEmpty(card)) {
                        cards.add(card);
                    } else {
                        cardsHashIds.add(metadata.getHashId());
                        cardsVersions.put(metadata.getHashId(), metadata.getVersion());
                    }
                }
            }

            io.reactivex.Completable newsSaveOp = newsDao.mergeArticles(newsItems, reloadFirst);
            // reloadFirst goes to both merges unchanged; the CardBatch is posted once the card
            // merge completes, even when the cards list is empty.
            io.reactivex.Completable cardSaveOp =
                    cardDao.merge(cards, reloadFirst).doOnComplete(() -> bus.accept(new CustomCardRepository.CardBatch(cards)));
            // Runs only when some hash id was queued. It fails with IllegalArgumentException when
            // news ids were queued and the news count is 0; e.g. two untitled news items, none
            // found by the store query, none fetched gives 2 - 2 + 0 = 0. If only card ids were
            // queued, this check does not fail.
            io.reactivex.Completable assetsSync = !newsHashIds.isEmpty() || !cardsHashIds.isEmpty() ? fetchUpdateCounts(
                    language,
                    country,
                    newsHashIds,
                    cardsHashIds,
                    newsVersions,
                    cardsVersions).flatMapCompletable(fetchIndex -> !newsHashIds.isEmpty() && (Integer) fetchIndex.first == 0 ? io.reactivex.Completable.error(new IllegalArgumentException()) : io.reactivex.Completable.complete()) : io.reactivex.Completable.complete();

            // Both merges run together, and the fetch starts only after both complete; an error in
            // either merge means the fetch never runs.
            emptyItemsUpdatedBi = io.reactivex.Completable.concatArray(io.reactivex.Completable.mergeArray(newsSaveOp, cardSaveOp), assetsSync);
        }

        return emptyItemsUpdatedBi;
    }

    Observable<Pair<Integer, Integer>> fetchUpdateCounts(
            Language language,
            Country country,
            final List<String> newsHashIds,
            final List<String> cardsHashIds,
            Map<String, Integer> newsVersions,
            Map<String, Integer> cardsVersions) {
        // Each store query returns the ids that are then requested from the network; the
        // arithmetic below counts the remaining ids as already present.
        return Observable.zip(
                newsDao.filterNewArticleIds(newsHashIds, newsVersions),
                cardDao.findMissingKeys(cardsHashIds, cardsVersions),
                HashIds::new)
                .flatMap(idBody -> fetchNewsAndCards(
                        idBody.getNewsHashIds(),
                        idBody.getCardHashIds(),
                        language,
                        country).flatMap(fetchedAssets -> {
                    // Count = requested - returned by the store query + fetched; e.g. 5 news ids,
                    // 2 returned and 1 fetched gives 5 - 2 + 1 = 4. Cards are counted the same
                    // way.
                    int newsItemsCount = newsHashIds.size() - idBody.getNewsHashIds().size();
                    int emptyNewsItemsUpdated = newsItemsCount + fetchedAssets.first.size();
                    int cardsCount = cardsHashIds.size() - idBody.getCardHashIds().size();
                    int emptyCardItemsUpdated = cardsCount + fetchedAssets.second.size();
                    Pair<Integer, Integer> updateCounts =
                            Pair.create(emptyNewsItemsUpdated, emptyCardItemsUpdated);
                    return Observable.just(updateCounts);
                }));
    }

    Observable<Pair<List<NewsItem>, List<News>>> fetchNewsAndCards(
            List<String> newsHashIds,
            List<String> cardsHashIds,
            Language language,
            Country country) {
        // With no ids to request, emits two empty lists and makes no network call.
        if (newsHashIds.isEmpty() && cardsHashIds.isEmpty()) {
            return Observable.just(
                    Pair.create(Collections.emptyList(), Collections.emptyList()));
        } else {
            return fetchNews(newsHashIds, cardsHashIds, language, country)
                    .flatMap(response -> {
                        List newsList = NewsFromApi.convert(response.getNews());
                        List cardList =
                                CustomCardFromApi.convert(response.getCards());
                        // Both lists are saved in parallel, the card batch is posted once both
                        // saves complete, and only then is the pair emitted; a save error takes
                        // the place of the pair.
                        return io.reactivex.Completable.mergeArray(newsDao.saveArticles(newsList),
                                cardDao.saveAll(cardList)).doOnComplete(() -> bus.accept(new CustomCardRepository.CardBatch(cardList)))
                                .andThen(Observable.just(Pair.create(newsList, cardList)));
                    });
        }
    }

    Observable<List<FeedMarker>> getOrderedItems(final List<String> destinations) {
        // Loads the articles for the keys through newsDao.deleteArticles, indexes them by title,
        // then walks destinations so their order is kept. Keys with no loaded article are skipped,
        // and a repeated key yields its article once for each occurrence.
        return newsDao.deleteArticles(destinations).map(items -> {
            Map itemLookup = new HashMap();
            List ordered = new ArrayList();

            for (NewsItem newsItem : items) {
                itemLookup.put(newsItem.getTitle(), newsItem);
            }

            for (String destination : destinations) {
                if (itemLookup.containsKey(destination)) {
                    ordered.add(new FeedArticle((NewsItem) itemLookup.get(destination)));
                }
            }

            return ordered;
        });
    }

    Observable<List<FeedMarker>> buildFeed(List<Metadata> options, FeedType feed) {
        // Passes zero for now, midnight and marker, so the MY_FEED expiry and validFrom tests
        // compare against 0 and a non-negative end time never counts as expired.
        return buildSortedFeed(options, feed, 0L, 0L, 0);
    }

    Observable<List<FeedMarker>> buildSortedFeed(
            List<Metadata> metadataList,
            FeedType feed,
            long now,
            long todayMidnight,
            int tomorrowMarker) {
        // Titles are first mapped to null and filled in later from the store results; a title with
        // no stored row stays null and is left out of the feed.
        Map newsLookup = new HashMap();
        Map cardsLookup = new HashMap();
        // Active items are sorted and listed in that order; fixed items are then inserted at their
        // own priority index.
        final List activeMetadata = new ArrayList();
        final List fixedMetadata = new ArrayList();
        // Read once, so a markFetched call while the returned stream is running does not change
        // this result.
        long readSession = lastFetchTime;

        for (Metadata metadata : metadataList) {
            boolean dismissed = Utilities.valueOrDefault(metadata.getDismissed(), false);
            boolean hidden = Utilities.valueOrDefault(metadata.getHidden(), false);
            boolean enabled = Utilities.valueOrDefault(metadata.getEnabled(), false);
            // A null start time reads as 0, so while lastFetchTime is still 0 such an item counts
            // as read this session.
            boolean readNow =
                    Utilities.valueOrDefault(metadata.getStartTime(), 0L) == readSession;
            // The item type comes from getUrl(); items with any value other than NEWS or
            // CUSTOM_CARD are dropped.
            if ("NEWS".equals(metadata.getUrl())) {
                if (feed == FeedType.MY_FEED) {
                    Long validFrom = metadata.getValidFrom();
                    Long validTo = metadata.getValidUntil();
                    boolean expired;
                    // An item counts as expired only if it is dismissed and its end time is before
                    // todayMidnight; a null end time does not expire.
                    if (dismissed && validTo != null && validTo < todayMidnight) {
                        expired = true;
                    } else {
                        expired = false;
                    }

                    // MY_FEED keeps every article: hidden and enabled goes to fixed; enabled and
                    // not hidden goes to active only if it is expired and validFrom is null or
                    // before midnight, and to fixed otherwise; not enabled goes to active.
                    newsLookup.put(metadata.getTitle(), null);
                    if (hidden && enabled) {
                        fixedMetadata.add(metadata);
                    } else if (!hidden && enabled) {
                        if (expired && (validFrom == null || validFrom < todayMidnight)) {
                            activeMetadata.add(metadata);
                        } else {
                            fixedMetadata.add(metadata);
                        }
                    } else {
                        activeMetadata.add(metadata);
                    }
                } else if (feed == FeedType.UNREAD) {
                    // UNREAD drops dismissed items; the rest are fixed when enabled and active
                    // otherwise.
                    if (!dismissed) {
                        newsLookup.put(metadata.getTitle(), null);
                        if (enabled) {
                            fixedMetadata.add(metadata);
                        } else {
                            activeMetadata.add(metadata);
                        }
                    }
                } else {
                    newsLookup.put(metadata.getTitle(), null);
                    // && binds before ||, so an item is active when it is not enabled, or when it
                    // is dismissed, not read this session and not hidden; e.g. an enabled,
                    // dismissed, hidden item goes to fixed.
                    if (!enabled || dismissed && !readNow && !hidden) {
                        activeMetadata.add(metadata);
                    } else {
                        fixedMetadata.add(metadata);
                    }
                }
            } else if ("CUSTOM_CARD".equals(metadata.getUrl())) {
                if (feed == FeedType.MY_FEED) {
                    Long validFrom = metadata.getValidFrom();
                    Long validTo = metadata.getValidUntil();
                    boolean expired;
                    if (dismissed && validTo != null && validTo < todayMidnight) {
                        expired = true;
                    } else {
                        expired = false;
                    }

                    // A card is kept when it is not expired, is hidden, or starts at or after
                    // midnight; enabled cards are fixed, the others active.
                    if (!expired || hidden || validFrom != null && validFrom >= todayMidnight) {
                        cardsLookup.put(metadata.getTitle(), null);
                        if (enabled) {
                            fixedMetadata.add(metadata);
                        } else {
                            activeMetadata.add(metadata);
                        }
                    }
                } else if (feed == FeedType.UNREAD) {
                    if (!dismissed) {
                        cardsLookup.put(metadata.getTitle(), null);
                        if (enabled) {
                            fixedMetadata.add(metadata);
                        } else {
                            activeMetadata.add(metadata);
                        }
                    }
                } else if (!dismissed || readNow || hidden) {
                    // Other feeds reached this branch because the card is not dismissed, was read
                    // this session, or is hidden.
                    cardsLookup.put(metadata.getTitle(), null);
                    if (enabled) {
                        fixedMetadata.add(metadata);
                    } else {
                        activeMetadata.add(metadata);
                    }
                }
            }
        }

        return Observable.zip(
                newsDao.deleteArticles(new ArrayList<String>(newsLookup.keySet())),
                cardDao.findAllByNames(new ArrayList<String>(cardsLookup.keySet())),
                (resultsItems, cardResults) -> {
                    for (NewsItem newsItem : resultsItems) {
                        newsLookup.put(newsItem.getTitle(), newsItem);
                    }

                    for (News article : cardResults) {
                        cardsLookup.put(article.getTitle(), article);
                    }

                    List articles = new ArrayList();
                    if (feed == FeedType.MY_FEED) {
                        // MY_FEED orders active items with ActiveFirstComparator using the three
                        // time arguments; other feeds use PriorityComparator, which fixed items
                        // always use.
                        Collections.sort(
                                activeMetadata,
                                new Metadata.ActiveFirstComparator(
                                        now,
                                        todayMidnight,
                                        tomorrowMarker));
                    } else {
                        Collections.sort(activeMetadata, new Metadata.PriorityComparator());
                    }

                    Collections.sort(fixedMetadata, new Metadata.PriorityComparator());
                    Iterator iterator = activeMetadata.iterator();

                    Metadata metadata;
                    NewsItem newsItem;
                    // Active items with no stored article or card are skipped, so the list can be
                    // shorter than activeMetadata.
                    while (iterator.hasNext()) {
                        metadata = (Metadata) iterator.next();
                        if ("NEWS".equals(metadata.getUrl())) {
                            newsItem = (NewsItem) newsLookup.get(metadata.getTitle());
                            if (newsItem != null) {
                                articles.add(new FeedArticle(newsItem, metadata));
                            }
                        } else if ("CUSTOM_CARD".equals(metadata.getUrl())) {
                            News cardItem = (News) cardsLookup.get(metadata.getTitle());
                            if (cardItem != null) {
                                articles.add(cardItem);
                            }
                        }
                    }

                    // Fixed items are inserted at their priority position; cards beyond the end are dropped.
                    iterator = fixedMetadata.iterator();

                    while (iterator.hasNext()) {
                        metadata = (Metadata) iterator.next();
                        // Negative priorities are skipped. Each insertion shifts the later items,
                        // and every later fixed item is checked against the grown list; e.g. with
                        // 3 articles, a news item at priority 5 goes to index 3 and a card at
                        // priority 5 is not added.
                        int priority = metadata.getPriority();
                        if (priority >= 0) {
                            if (priority > articles.size()) {
                                if ("CUSTOM_CARD".equals(metadata.getUrl())) {
                                    continue;
                                }

                                priority = articles.size();
                            }

                            if ("NEWS".equals(metadata.getUrl())) {
                                newsItem = (NewsItem) newsLookup.get(metadata.getTitle());
                                if (newsItem != null) {
                                    articles.add(priority, new FeedArticle(newsItem, metadata));
                                }
                            } else if ("CUSTOM_CARD".equals(metadata.getUrl())) {
                                News card = (News) cardsLookup.get(metadata.getTitle());
                                if (card != null) {
                                    articles.add(priority, card);
                                }
                            }
                        }
                    }

                    return articles;
                });
    }

    public void markFetched() {
        // Starts a new read session at the current wall-clock time.
        lastFetchTime = System.currentTimeMillis();
    }

    void restoreLastFetchTime() {
        // Overwrites any time set by markFetched with the value saved in preferences.
        lastFetchTime = prefs.getReadSessionTime();
    }

    public void saveLastFetchTime() {
        // Only persists; the in-memory value is unchanged.
        prefs.setReadSessionTime(lastFetchTime);
    }

}
