/*
 * Backs the search-results pager. It loads result pages into a FeedCardAdapter, selects the first
 * news or custom card for analytics, swaps reusable ads two positions around the user's page, and
 * reacts to app bus events. loadArticles picks one of four sources: a filtered search, a related
 * page, a paged fetch or the static pending cache. Every source ends in the same observer, which
 * appends the items and jumps to the initial article. onCreate must run first, since it builds the
 * helpers and subscribes to the bus. bannerController must already be set there, because
 * updateAdVisibility uses it.
 */
package com.lorvetro.mini.app.ui.activities;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.lorvetro.mini.app.ads.slot.AdSlotEntry;
import com.lorvetro.mini.app.ads.slot.BottomBarAdData;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.repository.ConfigDataRepository;
import com.lorvetro.mini.app.repository.FeedRepository;
import com.lorvetro.mini.app.repository.GlobalDataRepository;
import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.repository.SearchRepository;
import com.lorvetro.mini.app.repository.UserDataRepository;
import com.lorvetro.mini.app.model.ResponseHolders;
import com.lorvetro.mini.app.model.RequestParams;
import com.lorvetro.mini.app.feed.FeedIdentity;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.CustomItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.FeedMarker;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.NewsUtils;
import com.lorvetro.mini.app.share.ThrottledFeedLoader;
import com.lorvetro.mini.app.share.UserEvents;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.cardadapter.CardPagerAdapter;
import com.lorvetro.mini.app.ui.cardadapter.FeedCardAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultViewModel extends ArticleListViewModel<SearchView2> {
    /**
     * Each fetch asks for currentPage + 1, so with the initial 1 the first request is for page 2;
     * a non-empty result overwrites it with the page number the server returns.
     */
    int currentPage = 1;
    int totalPages = 1;
    /**
     * Reported with the topic summary on every pause.
     */
    int sessionIndex = 1;
    /**
     * Page settled on before the current one, and the run of backward swipes that
     * SearchResultActivity counts to decide when the toolbar comes back.
     */
    int previousPage = 0;
    int swipeStreak = 0;

    AppPreferences prefs;

    GlobalDataRepository searchDao;

    FeedRepository feedStore;

    SearchRepository searchApi;

    UserDataRepository historyStore;

    RxBus appDataStore;

    UserEvents pageAdFetcher;

    ThrottledFeedLoader adPrefetcher;

    FeedCardAdapter resultAdapter;

    SearchPagerAdapter bannerController;

    SearchIntentHandler uiHelper;
    String initialArticleHash;
    /**
     * Set only once a news or custom card has been selected, so an ad at the current position
     * leaves selection open for the next result page.
     */
    boolean initialSelectionDone;
    boolean isPaginated;
    String query;
    String searchSection;
    String searchType;
    String queryId;
    String trackingId;
    String sessionId;
    String topic;
    long resumeTimeMillis;

    /**
     * Static, so the pending page outlives any single view model; restoreCachedResults replays it
     * once and clears all four fields.
     */
    static List<FeedMarker> pendingItems;
    static String pendingQuery;
    static int pendingPage;
    static int pendingTotal;

    public SearchResultViewModel(SearchView2 model, Context context) {
        super(model, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public void onCreate() {
        // The search box appears before anything loads and is hidden again when the first
        // non-empty page is appended.
        model.showSearchBox();
        super.onCreate();
        uiHelper = new SearchIntentHandler(this);
        updateAdVisibility(model.getAnalyticsTracker());

        pageAdFetcher = new UserEvents() {
            @Override
            protected FeedItem fetchItem(int position) {
                // Out-of-range positions yield null instead of reaching createCardItem.
                return position >= 0 && position < resultAdapter.getCount() ? resultAdapter.createCardItem(position) : null;
            }
        };

        adPrefetcher = new ThrottledFeedLoader(historyStore) {
            @Override
            public List<String> loadItemsFor(int position) {
                // The cutoff is five minutes before now; it is passed with the adapter items and
                // the position.
                final long tint = System.currentTimeMillis() - 300000;
                return NewsUtils.getNearbyNews(resultAdapter.getItems(), position, 50, tint);
            }
        };

        addSubscription(
                appDataStore.observable()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            // This test is separate from the else-if chain, so an event matching a
                            // later type as well triggers both handlers.
                            if (event instanceof ResponseHolders.ItemResponse) {
                                refreshAds();
                            }
                            if (event instanceof ResponseHolders.ItemListResponse) {
                                processStackAdFetchComplete();
                            } else if (event instanceof UserDataRepository.NewsMetaSyncedEvent) {
                                onNewsMetaSynced((UserDataRepository.NewsMetaSyncedEvent) event);
                            } else if (event instanceof RequestParams.SetValueParams) {
                                onSetValuesChanged((RequestParams.SetValueParams) event);
                            } else if (event instanceof RequestParams.SingleValueParams) {
                                onSingleValueChanged((RequestParams.SingleValueParams) event);
                            } else if (event instanceof ConfigDataRepository.ConfigSyncEvent) {
                                clearAdapter();
                            } else if (event instanceof RelevancyRepository.TagChangeEvent) {
                                onTagChanged((RelevancyRepository.TagChangeEvent) event);
                            }
                        }, error -> Logger.logErrorWithCause("SearchResultActivityVM", "exception in onCreate", error)));
    }

    @Override
    public int getItemCount() {
        return resultAdapter.getCount();
    }

    @Override
    public CardPagerAdapter getAdapter() {
        return resultAdapter;
    }

    @Override
    public void pause() {
        super.pause();
        // Sends the time of the last resume with the session index and ids; the summary covers the
        // span since resume.
        analytics.trackTopicSummary(resumeTimeMillis, sessionIndex, queryId, sessionId, trackingId);
        cancelScrollHide();
        feedStore.saveLastFetchTime();
        bookmarkHelper.flushPending().subscribe();
    }

    @Override
    public void resume() {
        super.resume();
        resumeTimeMillis = System.currentTimeMillis();
        scheduleScrollHide();
        // Both ad managers fetch only after onboarding has completed.
        if (prefs.getOnboardingCompleted()) {
            feedAnalytics.fetchAds();
            clickHandler.fetchAds();
        }
    }

    public void onPrevClick() {
        model.onBackPressed();
    }

    public void onNextClick() {
        model.showEmptyState();
    }

    void updateAdVisibility(FeedItem tracker) {
        // The full story shows unless the current tracker is a news card; a null tracker counts as
        // showing.
        bannerController.setFullStoryVisible(tracker == null || FeedItem.ItemType.NEWS != tracker.getAdItem());
    }

    void loadArticles() {
        showLoading();

        final Language language = prefs.getTenant();
        final com.lorvetro.mini.app.feed.Country country = prefs.getRegion();

        if (isPaginated) {
            // Resumable when the adapter holds at most one card and currentPage > 0. For example,
            // count 0 with currentPage 1 is resumable, while count 5 falls through to
            // fetchRelatedResults.
            boolean resumable = resultAdapter.getCount() <= 1 && currentPage > 0;
            if (resumable) {
                // The cache counts only if it is non-empty, built for the same query and reaches
                // at least this page. For example, pendingPage 3 against currentPage 1 qualifies,
                // while pendingPage 0 triggers a network fetch. query must be non-null here.
                final boolean cacheAvailable = !Utilities.isEmpty(pendingItems) && (query.equals(pendingQuery) && pendingPage >= currentPage);
                if (cacheAvailable) {
                    restoreCachedResults();
                } else {
                    fetchMoreResults(language, country);
                }
            } else {
                fetchRelatedResults(language, country);
            }
        } else {
            fetchSearchResults(language, country);
        }
    }

    private void fetchSearchResults(Language language, com.lorvetro.mini.app.feed.Country country) {
        final Observable<SearchRepository.SearchPage> search = searchApi.searchNewsFiltered(searchSection, currentPage + 1, query, searchType, trackingId, language, country);
        addSubscription(search.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(createFetchObserver()));
    }

    private void fetchRelatedResults(Language language, com.lorvetro.mini.app.feed.Country country) {
        final Observable<SearchRepository.SearchPage> searchPage = searchApi.searchNewsPage(query, currentPage + 1, trackingId, language, country);
        addSubscription(searchPage.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(createFetchObserver()));
    }

    private void fetchMoreResults(Language language, com.lorvetro.mini.app.feed.Country country) {
        final Observable<SearchRepository.SearchPage> pagedResults = searchApi.searchNewsPaged(query, currentPage + 1, trackingId, language, country);
        addSubscription(pagedResults.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(createFetchObserver()));
    }

    private void restoreCachedResults() {
        // The cached page carries pendingPage and pendingTotal, 0, and an empty list. The page
        // already holds the item list reference, so clearing the statics on completion does not
        // affect the append that follows on the main thread.
        final Observable<SearchRepository.SearchPage> cached = Observable.just(new SearchRepository.SearchPage(pendingPage, pendingTotal, 0, pendingItems, new ArrayList<>()));
        addSubscription(cached.doOnComplete(() -> {
            pendingItems = null;
            pendingQuery = null;
            pendingPage = 0;
            pendingTotal = 0;
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(createFetchObserver()));
    }

    private io.reactivex.observers.DisposableObserver<SearchRepository.SearchPage> createFetchObserver() {
        return new io.reactivex.observers.DisposableObserver<SearchRepository.SearchPage>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable error) {
                // Only the loading indicator is dropped; currentPage is untouched, so the next
                // loadArticles asks for the same page again.
                hideLoading();
            }

            @Override
            public void onNext(SearchRepository.SearchPage page) {
                handleResults(page);
            }

            public void handleResults(SearchRepository.SearchPage page) {
                // An empty page leaves currentPage, totalPages and the adapter as they were.
                if (Utilities.isEmpty(page.getItems())) {
                    hideLoading();
                } else {
                    currentPage = page.getCurrentPage();
                    totalPages = page.getTotalPages();

                    // The count is read before appending. A value of 0 or 1 means this is the
                    // first real page, so the pager jumps without animation to initialArticleHash
                    // when the adapter finds it.
                    final int firstPos = resultAdapter.getCount();
                    resultAdapter.appendItems(page.getItems());
                    model.hideSearchBox();

                    if (firstPos <= 1 && !TextUtils.isEmpty(initialArticleHash)) {
                        final int position = resultAdapter.getNewsPosition(initialArticleHash);
                        if (position >= 0) {
                            model.scrollToPage(position, false);
                        }
                    }
                    selectInitialItem();
                    updateAdVisibility(model.getAnalyticsTracker());
                }
            }
        };
    }

    private void showLoading() {
        // The adapter is refreshed only when hasMore actually flips from false to true;
        // hideLoading mirrors this for true to false.
        final boolean oldhasMore = resultAdapter.isHasMore();
        resultAdapter.setHasMore(true);
        if (!oldhasMore) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    void hideLoading() {
        final boolean oldHasMore = resultAdapter.isHasMore();
        resultAdapter.setHasMore(false);
        if (oldHasMore) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    public FeedItem getArticleAt(int position) {
        final int count = resultAdapter.getCount();
        return position >= 0 && position < count ? resultAdapter.createCardItem(position) : null;
    }

    void selectInitialItem() {
        if (!initialSelectionDone) {
            selectCurrentItem();
        }
    }

    void selectCurrentItem() {
        final int position = model.getCurrentPage();
        // Selection is reported whatever the card type, but only a news or custom card sets
        // initialSelectionDone.
        if (position >= 0 && position < resultAdapter.getCount()) {
            final FeedItem feed = resultAdapter.createCardItem(position);
            selectArticle(feed, position);
            if (feed != null && (feed.getAdItem() == FeedItem.ItemType.NEWS || feed.getAdItem() == FeedItem.ItemType.CUSTOM)) {
                initialSelectionDone = true;
            }
        }
    }

    @Override
    public void clearSelection() {
        // Sends the search ids that the base version leaves null.
        analytics.trackSelectionCleared(queryId, sessionId, trackingId);
    }

    void trackPageView() {
        analytics.onVideoStarted();
    }

    void shareCurrentArticle() {
        final FeedItem feed = model.getAnalyticsTracker();
        if (feed != null && FeedItem.ItemType.NEWS == feed.getAdItem()) {
            String type = NewsUtils.getContentType(((NewsItem) feed).getNewsData().dao);
            analytics.trackContentView(type, queryId, sessionId, trackingId);
        }
    }

    void onArticleSelected(int position, boolean isUserSelection) {
        // Programmatic page changes skip all prefetching. For a user selection at position 5, ads
        // at 3 and 7 are checked; at position 0 the call for -2 is dropped by the bounds check.
        if (isUserSelection) {
            if (pageAdFetcher != null) {
                pageAdFetcher.prefetchAround(position);
            }
            if (adPrefetcher != null) {
                adPrefetcher.refreshIfNeeded(prefs.getTenant(), position);
            }
            prefetchAdAt(position - 2);
            prefetchAdAt(position + 2);
        }
    }

    @Override
    void prefetchAdAt(int position) {
        // Only an enabled ad whose slot has reuse set is replaced, and only when the manager
        // returns an ad for that slot and position.
        if (position >= 0 && position < resultAdapter.getItems().size()) {
            final FeedItem feed = getArticleAt(position);
            if (feed != null && feed.getAdItem() == FeedItem.ItemType.AD) {
                final AdSlotEntry entry = ((AdItem) feed).getAd();
                if (entry.isEnabled() && entry.getAdSlot() != null && Utilities.valueOrDefault(entry.getAdSlot().getReuse(), false)) {
                    final AdSlotEntry prefetched = feedAnalytics.getAdForSlot(entry.getAdSlot(), position);
                    if (prefetched != null) {
                        resultAdapter.replaceAd(prefetched, entry, position);
                    }
                }
            }
        }
    }

    private void refreshAds() {
        final int currentPosition = model.getCurrentPage();
        final FeedItem feed = getArticleAt(currentPosition);
        final List<AdSlotEntry> adsForPositions = feedAnalytics.getAdsForPositions();
        // In the background the reload position is -1, so the ads update but the scroll and
        // reselection below are skipped.
        final int reloadPosition = InShortsApp.getInstance().isAppInForeground() ? currentPosition : -1;

        resultAdapter.updateAds(adsForPositions, reloadPosition);
        resultAdapter.notifyDataSetChanged();

        // After updateAds the current card may sit at a new index. It is found again by the
        // getTitle key for news, by hashId for custom cards and by identity for ads, and the pager
        // moves there without animation before the card is reselected.
        if (feed != null && reloadPosition >= 0) {
            int position = -1;
            if (feed.getAdItem() == FeedItem.ItemType.NEWS) {
                final String hashId = ((NewsItem) feed).getNewsData().dao.getTitle();
                position = resultAdapter.getNewsPosition(hashId);
            } else if (feed.getAdItem() == FeedItem.ItemType.CUSTOM) {
                final String hashId = ((CustomItem) feed).getCustom().getHashId();
                position = resultAdapter.getCustomPosition(hashId);
            } else if (feed.getAdItem() == FeedItem.ItemType.AD) {
                position = resultAdapter.indexOfAd((AdItem) feed);
            }
            if (position >= 0) {
                model.scrollToPage(position, false);
            }
            final FeedItem tracker = model.getAnalyticsTracker();
            if (tracker != null) {
                selectArticle(tracker, model.getCurrentPage());
            }
        }
    }

    private void processStackAdFetchComplete() {
        try {
            final FeedItem feed = model.getAnalyticsTracker();
            // The news source is captured before releaseOthers and compared by reference
            // afterwards. Only a changed, non-null source on the current news card is marked shown
            // and tracked with its label and position.
            final NewsItem oldNewsItem = feed != null && feed.getAdItem() == FeedItem.ItemType.NEWS ? (NewsItem) feed : null;
            final BottomBarAdData oldAd = oldNewsItem != null ? oldNewsItem.getNewsSource() : null;
            final int currentPosition = model.getCurrentPage();

            resultAdapter.releaseOthers(currentPosition);

            final BottomBarAdData newAd = oldNewsItem != null ? oldNewsItem.getNewsSource() : null;
            if (newAd != null && newAd != oldAd) {
                clickHandler.markAdShown(newAd);
                final FeedIdentity identity = oldNewsItem.getNewsCard();
                analytics.trackStackAdView(identity.getLabel(), currentPosition);
            }
        } catch (Exception error) {
            Logger.logErrorWithCause("SearchResultActivityVM", "exception in processStackAdFetchCompleteEvent", error);
        }
    }

    private void onNewsMetaSynced(UserDataRepository.NewsMetaSyncedEvent event) {
        // An empty id list skips the database load. Loaded items apply remote updates first and
        // favorites second, and load errors are ignored.
        if (!Utilities.isEmpty(event.ids)) {
            final Observable<List<com.lorvetro.mini.app.database.dao.NewsItem>> list = followHelper.loadItems(event.ids);
            addSubscription(list.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable error) {
                }

                @Override
                public void onNext(Object result) {
                    applyNews((List) result);
                }

                public void applyNews(List<com.lorvetro.mini.app.database.dao.NewsItem> dbNews) {
                    resultAdapter.applyRemoteUpdates(dbNews);
                    resultAdapter.updateFavorites(dbNews);
                }
            }));
        }
    }

    private void onSetValuesChanged(RequestParams.SetValueParams event) {
        resultAdapter.setDisplayMode(event);
    }

    private void onSingleValueChanged(RequestParams.SingleValueParams event) {
        resultAdapter.setLayoutMode(event);
    }

    private void clearAdapter() {
        resultAdapter.reset();
    }

    private void onTagChanged(RelevancyRepository.TagChangeEvent event) {
        resultAdapter.applyTagChange(event);
    }
}
