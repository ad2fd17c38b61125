/*
 * Drives the home feed. The chosen category's first page is read from storage, or fetched when
 * nothing is stored, and placed in feedAdapter; the pager then moves to the requested card, and
 * further pages are appended as the end is reached. At most one first-page load (feedLoad) and one
 * page load (pageLoad) run at once, and a result is dropped when getFeedType no longer matches the
 * type it was started for. Category, position and paging offsets live in feedPrefs, keyed by
 * language and region. Injection in the constructor and onCreate must both run before loadFeed.
 */
package com.lorvetro.mini.app.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ads.slot.AdSlotEntry;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.feed.CategoryItem;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.CustomItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.FeedMarker;
import com.lorvetro.mini.app.feed.item.LoadMoreItem;
import com.lorvetro.mini.app.feed.item.LoadingTrendingItem;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;
import com.lorvetro.mini.app.paho.ConnectionManager;
import com.lorvetro.mini.app.repository.ContentRepository;
import com.lorvetro.mini.app.repository.CustomCardRepository;
import com.lorvetro.mini.app.repository.FeedRepository;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.repository.NativeModelRepository;
import com.lorvetro.mini.app.repository.NewsRepository;
import com.lorvetro.mini.app.repository.NewsRepository2;
import com.lorvetro.mini.app.repository.UserDataRepository;
import com.lorvetro.mini.app.share.NetworkUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.cardadapter.ActivityCardAdapter;
import com.lorvetro.mini.app.ui.cardadapter.CardPagerAdapter;
import com.lorvetro.mini.app.ui.customView.cardView.CardPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the home feed (HomeActivity). It keeps the feed's items in feedAdapter, shows the
 * chosen category (all news, top stories, trending, bookmarks, unread or My Feed) for the current
 * language and region, pages it, refreshes it from the network, switches to a newer My Feed, and
 * restores the reading position. Intents are routed by feedHelper, page changes by feedScroller
 * and bus events by a HomeActivityEventHandler, all three working on this presenter's fields.
 */
public class FeedPresenter extends ArticleListViewModel<HomeView> {

    /**
     * Where the pager goes once a loaded feed is shown: stay on the card that was current, go to
     * the first card, or go to the card saved by persistFeedState.
     */
    private static final int KEEP_CURRENT = 0;
    /**
     * In land, GO_TO_TOP opens on openedNewsId when fetchFeedForUrl set one, and on page 0
     * otherwise. RESTORE_SAVED falls into the same branch whenever feedAdapter holds a pinned
     * item.
     */
    private static final int GO_TO_TOP = 1;
    private static final int RESTORE_SAVED = 2;

    /**
     * Shared by every instance. False only while the card pager sits between two pages; pugmarks
     * are shown only while it is true.
     */
    static boolean isFirstRun = true;

    // Assigned through MainActivityInjector.
    AppPreferences feedPrefs;
    CustomCardRepository feedRequest;
    FeedRepository feedRepository;
    NewsRepository2 feedAnalytics2;
    NativeModelRepository feedCache;
    NewsRepository feedSync;
    FeedRepository2 feedTracker;
    UserDataRepository feedNotifier;
    ConnectionManager feedAds;
    RxBus feedBus;

    /**
     * The objects injected into ArticleListViewModel, under the names IntentRouter,
     * HomePageHandler and HomeActivityEventHandler read them by. They are copied once injection
     * has run, in the constructor.
     */
    AnalyticsManager analyticsTracker;
    ContentRepository newsRepository;
    ContentRepository feedInfoRepository;
    FullPageAdsManager adSlotProvider;
    StackAdsManager stackAdController;
    StackAdsManager feedStore;

    /**
     * Built in onCreate. feedListener is the card pager adapter HomeActivity creates and sets
     * here before it installs it on the card list.
     */
    IntentRouter feedHelper;
    HomePageHandler feedScroller;
    FeedCardManager feedAdapter;
    /**
     * Null until HomeActivity sets it, which is why notifyFeedChanged checks it before redrawing.
     */
    ActivityCardAdapter feedListener;

    /**
     * The category shown. loadFeed takes it from the last active tag of the current language and
     * region; switchFeedSource and reloadMyFeed change it.
     */
    CategoryItem feedSource;

    /**
     * True while a first page is being loaded or refreshed. HomeActivity shows the toolbar progress
     * on page 0 and blocks pull-to-refresh while it is set.
     */
    boolean isLoading;

    /**
     * Set by IntentRouter when an intent put an item on top of the feed, so the next load opens on
     * that item instead of the saved position. Cleared once a load has been shown.
     */
    boolean isRefreshing;

    /**
     * Run of swipes in one direction, positive forward and negative backward. HomePageHandler
     * keeps it and offers the go-to-top pugmark from it.
     */
    int scrollStreak = 0;

    /**
     * Swipes counted toward switching to a newer My Feed on its own. It only grows while a newer
     * feed is waiting (see resetAutoRefreshState); past maxAutoRefreshCount, HomePageHandler calls
     * reloadMyFeed.
     */
    int autoRefreshCount = 0;
    /**
     * The limit HomePageHandler compares autoRefreshCount against. It is read once from the config
     * in the constructor, so a later config change does not reach a presenter already built.
     */
    int maxAutoRefreshCount;

    /**
     * The page selected last; HomePageHandler compares each new page with it to tell the swipe
     * direction.
     */
    int lastPageIndex = 0;

    /**
     * The running first-page load and the running next-page load. Starting a new one, or
     * switching the feed, disposes the old one. No background refresh of the feed starts while a
     * first-page load runs: both would replace the feed's stored rows, which
     * MetadataDb.replaceMetadata deletes and then inserts, and the load's read between the two
     * would show the feed empty.
     */
    private Disposable feedLoad;
    private Disposable pageLoad;

    /**
     * Hash id of the news an intent opened, set by fetchFeedForUrl; the next load that goes to the
     * top lands on it and clears it.
     */
    private String openedNewsId;

    /**
     * Injection runs first because the copies below and the read of feedPrefs on the last line
     * would otherwise see null fields.
     */
    public FeedPresenter(HomeView view, Context context) {
        super(view, context);
        // Assigns the MainActivityInjector fields and ArticleListViewModel's shared objects, which
        // the handlers' names below are copied from.
        InShortsApp.getInstance().getAdComponent().inject(this);
        // The copies alias shared objects: newsRepository and feedInfoRepository are both
        // followHelper, and stackAdController and feedStore are both clickHandler, so work done
        // through either name acts on the same instance.
        analyticsTracker = analytics;
        newsRepository = followHelper;
        feedInfoRepository = followHelper;
        adSlotProvider = feedAnalytics;
        stackAdController = clickHandler;
        feedStore = clickHandler;
        maxAutoRefreshCount = feedPrefs.getConfigNewFeedButtonSwipesNew();
    }

    /**
     * Builds the item list and the three helpers. HomePageHandler needs feedNotifier and the event
     * handler needs feedBus, so this must run after injection; BaseActivity calls it before
     * HomeActivity routes its intent and calls loadFeed.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Built first, so the helpers constructed next find it on this presenter.
        feedAdapter = new FeedCardManager(feedPrefs, feedAnalytics, clickHandler);
        feedHelper = new IntentRouter(this);
        feedScroller = new HomePageHandler(this);
        // The handler adds its bus subscription to this presenter's subscriptions itself.
        new HomeActivityEventHandler(this, feedBus);
        // Gives getFeedType a value before the first load; loadFeed reads the same tag again and
        // passes it through selectSource.
        feedSource = CategoryItem.of(feedPrefs.getLastActiveTag(feedPrefs.getTenant(), feedPrefs.getRegion()));
    }

    @Override
    public void resume() {
        super.resume();
        // The push connection is checked on every resume, even before onboarding, unlike the ad
        // fetch below.
        feedAds.ensureConnected();
        // Ads are fetched only after onboarding has completed.
        if (feedPrefs.getOnboardingCompleted()) {
            feedAnalytics.fetchAds();
            clickHandler.fetchAds();
        }
    }

    /**
     * The reading position is saved and the read marks are written on every pause, so the next
     * start opens where the user left.
     */
    @Override
    public void pause() {
        super.pause();
        // The toolbar hide timer is stopped so it does not fire while the activity is in the
        // background.
        cancelScrollHide();
        persistFeedState();
        feedRepository.saveLastFetchTime();
        // The flush starts on the io scheduler, and its subscription is not kept in subscriptions,
        // so it runs on after the pause and is not cancelled along with the presenter's loads.
        bookmarkHelper.flushPending().subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void onDestroy() {
        // The hide timer is cancelled before the base class tears down.
        cancelScrollHide();
        super.onDestroy();
    }

    // region views and helpers

    public HomeView getHomeView() {
        return model;
    }

    /**
     * The context this presenter was created with, which is the HomeActivity.
     */
    public Activity getActivity() {
        // The cast throws ClassCastException if the presenter was built with a context that is not
        // an Activity.
        return (Activity) context;
    }

    public CategoryItem getFeedSource() {
        return feedSource;
    }

    /**
     * The feed's item list, whose pinned item IntentRouter clears (unpins) before it routes a new
     * intent, so an item opened by an earlier intent does not stay on top.
     */
    public FeedCardManager getDispatcher() {
        return feedAdapter;
    }

    @Override
    public CardPagerAdapter getAdapter() {
        return feedListener;
    }

    private FeedType getFeedType() {
        // Falls back to MY_FEED when no category or no type is set. Callers and the type checks in
        // the load observers therefore always compare against a non-null type.
        return feedSource != null && feedSource.getFeedType() != null ? feedSource.getFeedType() : FeedType.MY_FEED;
    }

    // endregion

    // region items

    @Override
    public int getItemCount() {
        // Zero before onCreate has built feedAdapter, so the pager adapter can ask for a count
        // early.
        return feedAdapter == null ? 0 : feedAdapter.getItems().size();
    }

    /**
     * Returns null for a position outside the list, so callers may pass neighbours such as
     * position - 1.
     */
    public FeedItem getItemAt(int position) {
        return feedAdapter == null ? null : feedAdapter.getItem(position);
    }

    public FeedItem getItem(int position) {
        return getItemAt(position);
    }

    /**
     * The item on the card the pager shows, or null when there is none.
     */
    public FeedItem getTopItem() {
        // Goes through getItemAt, so an empty feed or an out-of-range current page gives null.
        return getItemAt(model.getCurrentPage());
    }

    public int findPositionByTag(String newsId) {
        // Negative when no news with that hash id is in the list; land and restorePosition rely on
        // this to fall back.
        return feedAdapter.getNewsPosition(newsId);
    }

    public int findPositionById(String cardId) {
        return feedAdapter.getCardPosition(cardId);
    }

    /**
     * The ad is looked for around its slot position first, since inserted cards move it only a
     * little, and then in the whole list. Ads match by identity.
     */
    public int findAdPosition(AdItem adItem, int slotPosition) {
        // For example, an ad placed at slot 8 that sits at 10 after two cards were inserted above
        // it is found by the near search. A negative result there triggers a scan of the whole
        // list.
        int position = feedAdapter.indexOfAdNear(adItem, slotPosition);
        return position >= 0 ? position : feedAdapter.indexOfAd(adItem);
    }

    /**
     * Number of unread news cards above the given page, counted from the top until the first read
     * one. HomeActivity shows it on the go-to-top button, e.g. "5 New".
     */
    public int getScrollOffset(int page) {
        // For example, with cards 0 to 4 unread and card 5 read, page 8 gives 5. The result is
        // zero before onCreate.
        return feedAdapter == null ? 0 : feedAdapter.countUnreadBelow(page);
    }

    boolean isNewsItemCurrent() {
        FeedItem item = getTopItem();
        // getAdItem returns the card's ItemType. Only NEWS cards count here, so ads, custom cards
        // and loaders give false.
        return item != null && FeedItem.ItemType.NEWS == item.getAdItem();
    }

    /**
     * True when the current card is a news card whose full story (the news source page) has not
     * been pointed out yet, after onboarding. HomePageHandler then shows the full-story pugmark.
     */
    boolean isNewsWithoutSource() {
        return feedPrefs.getOnboardingCompleted() && !feedPrefs.getLearnedAboutFullStory() && isNewsItemCurrent();
    }

    /**
     * True once per install: on a news card that shows its quick-article mark (a story with a
     * native story), after onboarding, from the configured session and card counts on. Answering
     * true counts the quick article as shown, since HomePageHandler opens it right away.
     */
    boolean isInstantArticleEligible() {
        // The cast to NewsItem is reached only after isNewsItemCurrent returned true, since ||
        // stops at the first true condition. For example, with the configured session count at 5
        // and the user in session 3, the answer is false and nothing is counted.
        if (!feedPrefs.getOnboardingCompleted() || !isNewsItemCurrent()
                || TextUtils.isEmpty(((NewsItem) getTopItem()).getNewsData().dao.getNativeStoryUrl())
                || feedPrefs.getQuickArticlePugmarkShownCount() > 0
                || feedPrefs.getSessionCount() < feedPrefs.getQuickArticlePugmarkSessionCount()
                || model.getCurrentPage() < feedPrefs.getQuickArticlePugmarkCardsCount()) {
            return false;
        }
        // Counting before returning true is what limits this to once: any later call sees a count
        // above zero and stops at the third condition.
        feedPrefs.incrementQuickArticlePugmarkShownCount();
        return true;
    }

    // endregion

    // region loading

    /**
     * Shows the current category for the current language and region: the pinned item, if any,
     * with a loader first, then the stored first page, fetched from the network when nothing is
     * stored. The pager opens on the pinned item, or else on the card saved by persistFeedState.
     */
    public void loadFeed() {
        Language tenant = feedPrefs.getTenant();
        Country region = feedPrefs.getRegion();
        // The category always comes from the saved tag, so a feedSource set earlier is replaced;
        // selectSource also updates the title and analytics.
        selectSource(CategoryItem.of(feedPrefs.getLastActiveTag(tenant, region)));
        FeedType type = getFeedType();
        // Running loads for the previous list are dropped before the list is reset, so none of
        // their results lands on it.
        cancelLoads();
        // The list is readied for type and redrawn at once; the stored page arrives later, on the
        // main thread, through showFeed.
        feedAdapter.beginLoad(type);
        notifyFeedChanged();
        // An item opened by the intent sits on top; otherwise the saved card is looked up.
        boolean pinned = isRefreshing || feedAdapter.hasSelection();
        if (pinned) {
            model.scrollToPage(0, false);
        }
        // promote is false, so My Feed opens on its current feed id even when a newer one is
        // stored; refreshFeed offers the newer one instead.
        showFeed(type, cachedOrFetched(type, tenant, region, false), false,
                pinned ? GO_TO_TOP : RESTORE_SAVED, false);
    }

    /**
     * Starts a fetch for an item an intent opened: the feed is shown again below it, and once it
     * is shown the pager lands on the opened news. key is that news' hash id, or null when only a
     * placeholder or a card is pinned, which stay on the first card.
     */
    void fetchFeedForUrl(String key) {
        Language tenant = feedPrefs.getTenant();
        Country region = feedPrefs.getRegion();
        // Unlike loadFeed, this does not reselect the category: the feed shown below the opened
        // item is whichever one is current.
        FeedType type = getFeedType();
        cancelLoads();
        // Set after cancelLoads, then read and cleared by land when this load is shown.
        openedNewsId = key;
        feedAdapter.beginLoad(type);
        notifyFeedChanged();
        // Page 0 holds the pinned item. lastPageIndex follows so that HomePageHandler measures the
        // next swipe's direction from the top.
        model.scrollToPage(0, false);
        lastPageIndex = 0;
        showFeed(type, cachedOrFetched(type, tenant, region, false), false, GO_TO_TOP, false);
    }

    /**
     * Switches the feed to another category: the position of the one being left is saved by the
     * caller, the paging state starts over, and the new category is loaded and opened on its saved
     * card. A deep-linked item belongs to the feed it was opened in, so it is unpinned.
     */
    public void switchFeedSource(CategoryItem category) {
        // A null category, or one without a type, is ignored and the current feed stays as it is.
        if (category == null || category.getFeedType() == null) {
            return;
        }
        Language tenant = feedPrefs.getTenant();
        Country region = feedPrefs.getRegion();
        // Only resets paging: the page load of the feed being left is dropped and the counters
        // restart. A first-page load still running is dropped later by showFeed.
        loadNextPage();
        // Unpinning and clearing isRefreshing let land take the RESTORE_SAVED branch; with a
        // pinned item it would open on page 0 instead.
        feedAdapter.unpin();
        isRefreshing = false;
        // A newer My Feed is offered only while My Feed is shown.
        model.reloadFeed();
        // feedSource changes here, so from now on results for the old category fail the type
        // checks in the observers.
        selectSource(category);
        FeedType type = category.getFeedType();
        feedAdapter.beginLoad(type);
        notifyFeedChanged();
        model.scrollToPage(0, false);
        // A category stored long ago is refetched in the background, once its stored page is read.
        showFeed(type, cachedOrFetched(type, tenant, region, false)
                        .doOnComplete(() -> feedAnalytics2.refreshIfStale(new NewsRepository2.FeedTypeRequest(type))),
                false, RESTORE_SAVED, false);
    }

    /**
     * Readies paging for the next feed before a switch: a page load still running for the feed
     * being left is dropped, and the page index and the swipe counters start over.
     */
    public void loadNextPage() {
        if (pageLoad != null) {
            subscriptions.remove(pageLoad);
            pageLoad = null;
        }
        lastPageIndex = 0;
        scrollStreak = 0;
        autoRefreshCount = 0;
    }

    /**
     * Loads the next page of a feed and appends it, keeping the pager on the current card. Only
     * one page loads at a time, and none after the end. tag is the My Feed id the pages belong to;
     * for My Feed without one the current feed id is used. A failure turns the trailing loader
     * into a retry card.
     */
    void loadFeedPage(final FeedType type, Language language, Country country, String tag) {
        // && binds tighter than ||, so this returns when a page load is still running or when the
        // footer already shows the finished state.
        if (pageLoad != null && !pageLoad.isDisposed() || isFinished()) {
            return;
        }
        String feedId = tag;
        // For example, My Feed with a null tag pages through feedPrefs.getCurrentFeedId for this
        // language and region, while All News keeps feedId null.
        if (FeedType.MY_FEED == type && TextUtils.isEmpty(feedId)) {
            feedId = feedPrefs.getCurrentFeedId(language, country);
        }
        // The page is read on the io scheduler and delivered on the main thread, where the list
        // may be changed.
        pageLoad = feedAnalytics2.loadNews(type, language, country, feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<FeedMarker>>() {
                    // Whether a page was accepted; onComplete uses it to tell the end of the feed
                    // apart from a page already shown.
                    private boolean received;

                    @Override
                    public void onNext(List<FeedMarker> items) {
                        // An empty page counts as nothing received while the feed still has
                        // more to load (All News, Top Stories); otherwise the footer is rebuilt
                        // from the reload flag as for any page (My Feed's done card).
                        if (items.isEmpty() && feedPrefs.isReloadRequired(type, language, country)) {
                            return;
                        }
                        // Set before the type check, so a page of a feed already left still counts
                        // as received, and onComplete leaves the current footer alone.
                        received = true;
                        // A page of a feed the user has left is dropped.
                        if (type != getFeedType()) {
                            return;
                        }
                        appendPage(items, type);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Cleared so the guard at the top lets the next page load start.
                        pageLoad = null;
                        if (type == getFeedType()) {
                            // When connected, the server failed and the card offers a retry; when
                            // not connected, it shows the no-internet state.
                            setLoadState(NetworkUtils.isConnected(context)
                                    ? LoadMoreItem.LoadMoreState.STATE_FAILURE
                                    : LoadMoreItem.LoadMoreState.STATE_NO_INTERNET);
                        }
                    }

                    @Override
                    public void onComplete() {
                        pageLoad = null;
                        // Nothing more came: the loader at the end becomes the finished card.
                        if (!received && type == getFeedType()) {
                            setLoadState(LoadMoreItem.LoadMoreState.STATE_FINISHED);
                        }
                    }
                });
        // Also kept in subscriptions, from which cancelLoads and loadNextPage remove it.
        addSubscription(pageLoad);
    }

    /**
     * The end is reached with the loader still loading though the feed has no more pages (its
     * reload flag turned false after the loader was shown, as a bookmark sync does): the footer is
     * rebuilt from the flag.
     */
    void closeFeedEnd(FeedType type) {
        // Acts only while no page load runs, so it cannot race a page that is still on its way.
        if (pageLoad == null && LoadMoreItem.LoadMoreState.STATE_LOADING == endState()) {
            // An empty page appends nothing; appendFeed then rebuilds the footer from the reload
            // flag, as onNext does for an empty page.
            appendPage(new ArrayList<>(), type);
        }
    }

    /** Appends a page and rebuilds the footer, keeping the pager on the current card. */
    private void appendPage(List<FeedMarker> items, FeedType type) {
        // The card shown is taken before appending because inserted ads or footer changes can move
        // its position; restorePosition then scrolls back to it.
        FeedItem current = getTopItem();
        feedAdapter.appendFeed(items, type);
        notifyFeedChanged();
        restorePosition(current);
    }

    /**
     * True once the load-more card at the end shows that the feed has no more pages; loading the
     * feed again puts a new card there.
     */
    private boolean isFinished() {
        return LoadMoreItem.LoadMoreState.STATE_FINISHED == endState();
    }

    /** The state of the load-more card at the feed's end, or null when another card ends it. */
    private LoadMoreItem.LoadMoreState endState() {
        // For an empty list this asks for position -1, which getItemAt answers with null, so the
        // state is null.
        FeedItem last = getItemAt(getItemCount() - 1);
        return last instanceof LoadMoreItem ? ((LoadMoreItem) last).getState() : null;
    }

    /**
     * Retry from the load-more card, which has already set itself to loading. Trending has no
     * pages, so its first page is fetched again instead.
     */
    public void loadMoreItems() {
        Language tenant = feedPrefs.getTenant();
        Country region = feedPrefs.getRegion();
        FeedType type = getFeedType();
        if (FeedType.TRENDING == type) {
            refreshFromNetwork(false);
        } else {
            // Only My Feed pages carry a feed id; other categories page without one.
            loadFeedPage(type, tenant, region,
                    FeedType.MY_FEED == type ? feedPrefs.getCurrentFeedId(tenant, region) : null);
        }
    }

    /**
     * Replaces the current feed's items, e.g. with a My Feed the event handler loaded, keeping the
     * onboarding pages of a first run. The caller restores the position.
     */
    void setItems(List<FeedMarker> items) {
        // A null list is treated as an empty feed.
        replaceFeed(items != null ? items : new ArrayList<>(), getFeedType());
        // The feed is now shown, so the toolbar progress and the pull-to-refresh block end.
        isLoading = false;
        notifyFeedChanged();
    }

    /**
     * Puts the state on the loader at the end of the feed: the load-more card, the onboarding
     * loader or the trending loader, whichever is last. Trending has no success or finished
     * state, so those leave it as it is.
     */
    void setLoadState(LoadMoreItem.LoadMoreState state) {
        // The flag is set before the null check, so it follows the state even before onCreate has
        // built the list.
        isLoading = LoadMoreItem.LoadMoreState.STATE_LOADING == state;
        if (feedAdapter == null) {
            return;
        }
        // Each setter returns the loader's position, or a negative number when the list does not
        // end in that kind of loader, so the first one that matches takes the state.
        int position = feedAdapter.setLoadMoreState(state);
        if (position < 0) {
            position = feedAdapter.setOnboardingLoadState(state);
        }
        if (position < 0) {
            // STATE_SUCCESS and STATE_FINISHED map to null, so a trending loader keeps its current
            // state.
            LoadingTrendingItem.TrendingState trendingState = toTrendingState(state);
            if (trendingState != null) {
                position = feedAdapter.setTrendingLoadState(trendingState);
            }
        }
        // A state that reached a loader redraws the cards. Otherwise nothing changed in the list,
        // and only model.hideFullStory runs.
        if (position >= 0) {
            notifyFeedChanged();
        } else {
            model.hideFullStory();
        }
    }

    private static LoadingTrendingItem.TrendingState toTrendingState(LoadMoreItem.LoadMoreState state) {
        switch (state) {
            case STATE_LOADING:
                return LoadingTrendingItem.TrendingState.STATE_LOADING;
            case STATE_FAILURE:
                return LoadingTrendingItem.TrendingState.STATE_FAILURE;
            case STATE_NO_INTERNET:
                return LoadingTrendingItem.TrendingState.STATE_NO_INTERNET;
            default:
                return null;
        }
    }

    /**
     * Pull-to-refresh: the first page of the current feed is fetched from the network and shown
     * from the top.
     */
    public void pullToRefresh() {
        // errors is true: a failure shows a toast and the cards stay as they are.
        refreshFromNetwork(true);
    }

    /**
     * Retry from the trending loader card: its first page is fetched again.
     */
    public void refreshFromPull() {
        // The loader is set to loading first, which also sets isLoading. With errors false, a
        // failure turns it back into a retry card.
        setLoadState(LoadMoreItem.LoadMoreState.STATE_LOADING);
        refreshFromNetwork(false);
    }

    /**
     * The refresh layout gave up waiting: a refresh still running is dropped, and the toolbar goes
     * back from progress to the refresh button.
     */
    public void handleRefreshTimeout() {
        // Only a load still running counts. A refresh that already finished or failed has left
        // feedLoad null, so nothing happens.
        if (feedLoad != null && isLoading) {
            subscriptions.remove(feedLoad);
            feedLoad = null;
            isLoading = false;
            isRefreshing = false;
            model.hideFullStory();
            model.showError(Utilities.getLocalizedString(context, feedPrefs.getTenant(), R.string.error_network_title));
        }
    }

    /**
     * Checks the current feed for newer content without replacing the list. On My Feed, a newer
     * feed that is already stored is offered on the new-feed banner; otherwise, when the stored
     * feed has gone stale, a newer one is fetched in the background. Other categories are refetched
     * in the background once their stored page is old.
     */
    public void refreshFeed() {
        Language tenant = feedPrefs.getTenant();
        Country region = feedPrefs.getRegion();
        FeedType type = getFeedType();
        if (FeedType.MY_FEED == type) {
            // A non-empty latest feed id means a newer My Feed is already stored and waiting.
            // Without one, a fetch starts only when online and when neither the stored feed nor
            // its cards are fresh.
            if (!TextUtils.isEmpty(feedPrefs.getLatestFeedId(tenant, region))) {
                // HomeActivity fades the new-feed banner in here and answers true only when it was
                // hidden, so each showing is tracked once.
                if (model.isDrawerOpen()) {
                    analytics.trackMyFeedRefreshShown(feedPrefs.getFeedCardsRead(tenant, region));
                }
            } else if (NetworkUtils.isConnected(context)
                    && !followHelper.isFeedFresh(tenant, region) && !followHelper.isCardFresh(tenant, region)) {
                // The fetched feed is stored as the latest one and offered on a later swipe.
                feedAnalytics2.refreshNews();
            }
        } else {
            refreshIfStale(type);
        }
    }

    /**
     * Refetches the feed in the background once its stored page has gone stale, unless its first
     * page is loading (see feedLoad).
     */
    private void refreshIfStale(FeedType type) {
        if (feedLoad == null) {
            feedAnalytics2.refreshIfStale(new NewsRepository2.FeedTypeRequest(type));
        }
    }

    /**
     * Switches to the newest My Feed. On My Feed the newer items are merged on top and the pager
     * stays on the current card (the go-to-top button then counts them); from another category
     * the feed is switched to My Feed and opened from the top.
     */
    public void reloadMyFeed() {
        reloadMyFeed(FeedType.MY_FEED == getFeedType() ? KEEP_CURRENT : GO_TO_TOP);
    }

    private void reloadMyFeed(int landing) {
        Language tenant = feedPrefs.getTenant();
        Country region = feedPrefs.getRegion();
        boolean merge = FeedType.MY_FEED == getFeedType();
        // The switch is happening now, so its swipe count starts over.
        autoRefreshCount = 0;
        // From another category, the feed is switched first: loads are dropped, a pinned item is
        // released, and My Feed is selected and saved as the last tag.
        if (!merge) {
            cancelLoads();
            feedAdapter.unpin();
            selectSource(CategoryItem.of(FeedType.MY_FEED));
            feedAdapter.beginLoad(FeedType.MY_FEED);
            notifyFeedChanged();
        }
        // promote true makes readFeed move to the latest stored feed id through prepareFeedId, so
        // the newer feed becomes the current one.
        showFeed(FeedType.MY_FEED, cachedOrFetched(FeedType.MY_FEED, tenant, region, true), merge, landing, false);
    }

    /**
     * The new-feed banner was tapped: the banner goes, and the newer My Feed is shown from the top.
     */
    public void onFeedRefreshed() {
        // Tracked before the switch, with the page the user left and the cards read in the old
        // feed.
        analytics.trackMyFeedRefreshClicked(model.getCurrentPage(),
                feedPrefs.getFeedCardsRead(feedPrefs.getTenant(), feedPrefs.getRegion()));
        model.reloadFeed();
        // GO_TO_TOP lands on the first card. On My Feed the newer items are still merged, because
        // merge depends only on the category shown.
        reloadMyFeed(GO_TO_TOP);
    }

    /**
     * Called whenever the new-feed banner is hidden: the swipes counted toward switching to the
     * newer feed on their own start over.
     */
    public void cancelAutoRefresh() {
        autoRefreshCount = 0;
    }

    /**
     * Called first on every page selection. Swipes count toward the automatic switch only while
     * a newer My Feed is waiting; otherwise the count starts over.
     */
    void resetAutoRefreshState() {
        // For example, on My Feed with no latest feed id stored, every page selection sets the
        // count back to 0, so swipes never add up to an automatic switch.
        if (FeedType.MY_FEED != getFeedType()
                || TextUtils.isEmpty(feedPrefs.getLatestFeedId(feedPrefs.getTenant(), feedPrefs.getRegion()))) {
            autoRefreshCount = 0;
        }
    }

    /**
     * Hides the new-feed banner at once; a newly routed intent shows its own feed.
     */
    public void dismissSnackbar() {
        model.reloadFeed();
    }

    /**
     * Fetches the first page of the current feed from the network and shows it from the top; My
     * Feed switches to the feed just fetched. With errors, as for the refresh button and
     * pull-to-refresh, a failure is reported on a toast and the feed stays; without, as for a
     * loader card's retry, the loader shows the failure.
     */
    private void refreshFromNetwork(boolean errors) {
        final Language tenant = feedPrefs.getTenant();
        final Country region = feedPrefs.getRegion();
        final FeedType type = getFeedType();
        // Offline, the source fails at once without touching storage. Online, the stored page is
        // read only after the fetch finishes, with promote true, so My Feed moves to the feed just
        // fetched.
        Observable<NewsRepository2.FeedResult> source = NetworkUtils.isConnected(context)
                ? feedAnalytics2.fetchNews(type, tenant, region, true).andThen(readFeed(type, tenant, region, true))
                : Observable.<NewsRepository2.FeedResult>error(new Exception("No Internet"));
        showFeed(type, source, false, GO_TO_TOP, errors);
    }

    /**
     * The stored first page of a feed. For My Feed, promote switches to a newer stored feed when
     * there is one; otherwise the current feed id is read. Other feeds are stored without an id.
     */
    private Observable<NewsRepository2.FeedResult> readFeed(final FeedType type, final Language tenant,
                                                           final Country region, final boolean promote) {
        // defer reads the feed ids when the source is subscribed on the io scheduler, not when it
        // is built. A fetch earlier in the chain that stores a new latest id is therefore seen.
        return Observable.defer(() -> {
            String feedId = null;
            if (FeedType.MY_FEED == type) {
                // For example, promote true with a latest id stored moves to that id through
                // prepareFeedId; promote false, or no latest id, reads the current feed id.
                feedId = promote && !TextUtils.isEmpty(feedPrefs.getLatestFeedId(tenant, region))
                        ? feedAnalytics2.prepareFeedId(tenant, region)
                        : feedPrefs.getCurrentFeedId(tenant, region);
            }
            return feedAnalytics2.getNews(type, tenant, region, feedId);
        });
    }

    /**
     * The stored first page, or, when nothing is stored, the first page fetched from the network.
     * Without a connection an empty feed fails, so the loader offers a retry; empty bookmarks are
     * shown as they are.
     */
    private Observable<NewsRepository2.FeedResult> cachedOrFetched(final FeedType type, final Language tenant,
                                                                  final Country region, final boolean promote) {
        return readFeed(type, tenant, region, promote).flatMap(result -> {
            // A non-empty stored page is shown at once. Bookmarks are shown even when empty while
            // offline, so the user sees the empty list rather than a retry card.
            if (!Utilities.isEmpty(result.items) || FeedType.BOOKMARKS == type && !NetworkUtils.isConnected(context)) {
                return Observable.just(result);
            }
            if (!NetworkUtils.isConnected(context)) {
                return Observable.<NewsRepository2.FeedResult>error(new Exception("No Internet"));
            }
            // After the fetch, the read uses promote true, so a My Feed fetched here becomes the
            // current feed even when the caller passed false.
            return feedAnalytics2.fetchNews(type, tenant, region, false).andThen(readFeed(type, tenant, region, true));
        });
    }

    /**
     * Runs a first-page load and shows its result. merge keeps the items already shown below the
     * new ones; otherwise the list is replaced. The result of a feed the user has left meanwhile is
     * dropped. reportErrors is explained at refreshFromNetwork.
     */
    private void showFeed(final FeedType type, Observable<NewsRepository2.FeedResult> source,
                          final boolean merge, final int landing, final boolean reportErrors) {
        // A first-page load still running is dropped, so two loads never deliver to the same list.
        if (feedLoad != null) {
            subscriptions.remove(feedLoad);
        }
        // isLoading is raised before subscribing, and every outcome of the observer lowers it
        // again.
        isLoading = true;
        model.hideFullStory();
        // Captured now, before the list changes, so land can restore the card the user was on or
        // compare against it.
        final FeedItem previous = getTopItem();
        feedLoad = source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<NewsRepository2.FeedResult>() {
                    @Override
                    public void onNext(NewsRepository2.FeedResult result) {
                        // A result for a category left meanwhile is ignored; the onComplete that
                        // follows still clears feedLoad.
                        if (type != getFeedType()) {
                            return;
                        }
                        List<FeedMarker> items = result.items != null ? result.items : new ArrayList<>();
                        if (merge) {
                            // Merging keeps the items already shown below the new ones and leaves
                            // the paging state as it is.
                            feedAdapter.refreshFeed(items, type);
                        } else {
                            // Paging is rewound before the list is replaced, so the next page load
                            // continues after this first page.
                            rewindPaging(type);
                            replaceFeed(items, type);
                        }
                        isLoading = false;
                        notifyFeedChanged();
                        land(landing, previous, type);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The load has ended, so the fields are cleared even when the result
                        // belonged to a feed the user has left.
                        feedLoad = null;
                        isLoading = false;
                        isRefreshing = false;
                        if (type != getFeedType()) {
                            return;
                        }
                        if (reportErrors) {
                            // A failed refresh keeps the feed shown and only says so.
                            model.hideFullStory();
                            model.showError(Utilities.getLocalizedString(context, feedPrefs.getTenant(),
                                    R.string.error_network_title));
                        } else {
                            // The loader of a first load becomes a retry card.
                            setLoadState(NetworkUtils.isConnected(context) ? LoadMoreItem.LoadMoreState.STATE_FAILURE
                                    : LoadMoreItem.LoadMoreState.STATE_NO_INTERNET);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // feedLoad is cleared only on completion or error, and clearing it lets
                        // refreshIfStale start background refreshes again.
                        feedLoad = null;
                        isLoading = false;
                        isRefreshing = false;
                        model.hideFullStory();
                    }
                });
        addSubscription(feedLoad);
    }

    /**
     * A first page is shown in place of the feed: paging goes back to where that page left it, so
     * the next page loads after it. A My Feed offset that moved means that page had more to load;
     * -1 counts again from the first page's size.
     */
    private void rewindPaging(FeedType type) {
        Language tenant = feedPrefs.getTenant();
        Country region = feedPrefs.getRegion();
        if (FeedType.MY_FEED == type) {
            // For example, a temporary offset of 20 against a saved offset of 10 is reset to -1
            // and the reload flag is set, so the page after this first page is fetched again. An
            // equal offset, or -1, leaves both untouched.
            int offset = feedPrefs.getFeedTempOffset(tenant, region);
            if (offset >= 0 && offset != feedPrefs.getFeedOffset(tenant, region)) {
                feedPrefs.setFeedTempOffset(-1, tenant, region);
                feedPrefs.setReloadRequired(true, type, tenant, region);
            }
        } else if (FeedType.ALL_NEWS == type || FeedType.TOP_STORIES == type) {
            // For All News and Top Stories, the temporary lowest news id is cleared, so paging
            // starts again after the first page.
            feedPrefs.setTempMinNewsId(null, type, tenant, region);
        }
    }

    /**
     * Replaces the feed's items. Until onboarding is done, My Feed shows the onboarding pages too.
     */
    private void replaceFeed(List<FeedMarker> items, FeedType type) {
        feedAdapter.setFeed(items, type);
        if (FeedType.MY_FEED == type && !feedPrefs.getOnboardingCompleted()) {
            showOnboarding(items);
        }
    }

    /**
     * First run: the first news stays on top and the onboarding pages follow it, the language
     * choice and then "less is more", before the rest of the feed. HomePageHandler marks onboarding
     * done and removes them once the user swipes past them.
     */
    private void showOnboarding(List<FeedMarker> items) {
        // Nothing is added when the page is empty, when it starts with something other than an
        // article, or when an item is pinned on top.
        if (items.isEmpty() || !(items.get(0) instanceof FeedArticle) || feedAdapter.hasSelection()) {
            return;
        }
        // The first article goes first, then the language prompt, and then the rest of the page.
        feedAdapter.addItem((FeedArticle) items.get(0));
        feedAdapter.startLoading(false);
        feedAdapter.showLanguagePrompt();
        feedAdapter.appendLoaded(items.subList(1, items.size()));
    }

    /**
     * Moves the pager after a load, and reselects the card when a different one is now current.
     */
    private void land(int landing, FeedItem previous, FeedType type) {
        // KEEP_CURRENT follows the card across the list change. RESTORE_SAVED applies only when
        // nothing is pinned; otherwise the last branch puts the pinned item, at page 0, on screen.
        if (KEEP_CURRENT == landing) {
            restorePosition(previous);
        } else if (RESTORE_SAVED == landing && !feedAdapter.hasSelection()) {
            Language tenant = feedPrefs.getTenant();
            Country region = feedPrefs.getRegion();
            // The saved news hash id is looked up first, and the saved custom card title only when
            // that news is gone. persistFeedState clears whichever of the two was not saved last.
            int position = feedAdapter.getNewsPosition(feedPrefs.getLastActiveNewsHashId(type, tenant, region));
            if (position < 0) {
                position = feedAdapter.getCardPosition(feedPrefs.getLastActiveCustomCardHashId(type, tenant, region));
            }
            // Math.max turns a card found nowhere, -1, into the first card.
            model.scrollToPage(Math.max(position, 0), false);
        } else {
            // With no openedNewsId this is page 0. An id that is not in the list gives -1, which
            // also becomes page 0.
            int position = TextUtils.isEmpty(openedNewsId) ? 0 : feedAdapter.getNewsPosition(openedNewsId);
            // Cleared so that only the first load after the intent lands on it.
            openedNewsId = null;
            model.scrollToPage(Math.max(position, 0), false);
        }
        // lastPageIndex follows the landing, so the next swipe's direction is measured from here.
        lastPageIndex = Math.max(model.getCurrentPage(), 0);
        model.hideFullStory();
        FeedItem current = getTopItem();
        // The card is selected again only when it differs from the one shown before the load, so a
        // card kept in place is not timed twice.
        if (current != null && !FeedItem.areItemsSame(previous, current)) {
            setCurrentItemState(current, model.getCurrentPage());
        }
    }

    /**
     * Scrolls, without animation, to where the given item is now; positions shift when items or
     * ads are added above it. Nothing moves when the item is no longer in the feed.
     */
    void restorePosition(FeedItem item) {
        // positionOf gives -1 for a null item or for a type it cannot look up, and then the pager
        // stays where it is.
        int position = positionOf(item);
        if (position >= 0 && position != model.getCurrentPage()) {
            model.scrollToPage(position, false);
        }
    }

    private int positionOf(FeedItem item) {
        if (item == null) {
            return -1;
        }
        switch (item.getAdItem()) {
            case NEWS:
                // News cards are found by hash id, custom cards by title and ads by identity: the
                // same keys persistFeedState saves and land looks up.
                return feedAdapter.getNewsPosition(((NewsItem) item).getNewsData().dao.getHashId());
            case CUSTOM:
                return feedAdapter.getCardPosition(((CustomItem) item).getCustom().getTitle());
            case AD:
                return feedAdapter.indexOfAd((AdItem) item);
            default:
                return -1;
        }
    }

    /**
     * Saves the category and the card shown under the current language and region; loadFeed and
     * switchFeedSource open the feed there again. Cards other than news and custom cards leave the
     * saved card as it is.
     */
    public void persistFeedState() {
        Language tenant = feedPrefs.getTenant();
        Country region = feedPrefs.getRegion();
        FeedType type = getFeedType();
        // The category and the time of use are saved even when there is no card on top.
        feedPrefs.setLastActiveTag(type, tenant, region);
        feedPrefs.setLastAppUsedAt(tenant, region);
        FeedItem item = getTopItem();
        if (item == null) {
            return;
        }
        // Saving one kind clears the other, so land never finds a news id left over from before a
        // custom card was shown.
        if (FeedItem.ItemType.NEWS == item.getAdItem()) {
            feedPrefs.setLastActiveNewsHashId(type, ((NewsItem) item).getNewsData().dao.getHashId(), tenant, region);
            feedPrefs.setLastActiveCustomCardHashId(type, null, tenant, region);
        } else if (FeedItem.ItemType.CUSTOM == item.getAdItem()) {
            feedPrefs.setLastActiveNewsHashId(type, null, tenant, region);
            feedPrefs.setLastActiveCustomCardHashId(type, ((CustomItem) item).getCustom().getTitle(), tenant, region);
        }
    }

    /**
     * Runs before the language changes: the position is saved under the outgoing language, loads
     * for it are dropped, an item pinned for it is unpinned and its new-feed banner is hidden.
     */
    public void prepareLanguageChange() {
        // The position must be saved first, while feedPrefs still returns the outgoing language;
        // after the change it would be stored under the new one.
        persistFeedState();
        cancelLoads();
        isLoading = false;
        isRefreshing = false;
        feedAdapter.unpin();
        model.reloadFeed();
    }

    /**
     * Reconnects the push connection, whose topics follow the language.
     */
    public void initNotifications() {
        feedAds.startConnection();
    }

    /**
     * Removes both loads from subscriptions and clears the fields, so the guards in loadFeedPage,
     * refreshIfStale and handleRefreshTimeout see nothing running.
     */
    private void cancelLoads() {
        if (feedLoad != null) {
            subscriptions.remove(feedLoad);
            feedLoad = null;
        }
        if (pageLoad != null) {
            subscriptions.remove(pageLoad);
            pageLoad = null;
        }
    }

    /**
     * Makes category the one shown: it is saved as the last active tag, and the toolbar title,
     * the navigation's selected category and the analytics category follow it.
     */
    private void selectSource(CategoryItem category) {
        Language tenant = feedPrefs.getTenant();
        Country region = feedPrefs.getRegion();
        // feedSource is assigned first, so getFeedType below already returns the new category's
        // type.
        feedSource = category;
        FeedType type = getFeedType();
        feedPrefs.setLastActiveTag(type, tenant, region);
        // Records when the category was last chosen for this language and region, as milliseconds
        // since the epoch.
        feedPrefs.setLastCategoryUseTime(System.currentTimeMillis(), type, tenant, region);
        model.setTitle(category.getLocalizedTitle(context, tenant));
        model.setFeedListener(type);
        analytics.setCategory(category.getKey());
    }

    /**
     * Redraws the cards after feedAdapter changed, then lets HomeActivity re-check main pager
     * swiping (onboarding cards on top block it) and the toolbar buttons.
     */
    void notifyFeedChanged() {
        if (feedListener != null) {
            feedListener.notifyDataSetChanged();
        }
        model.hideOffline();
        model.hideFullStory();
    }

    // endregion

    // region cards

    /**
     * A page became current: analytics start timing the card, and HomeActivity offers the full
     * story only for news.
     */
    void setCurrentItemState(FeedItem item, int position) {
        selectArticle(item, position);
        model.setAnalyticsTracker(item);
    }

    /**
     * The card on top was replaced or updated in place (ads moved, a loading item arrived), so it
     * is selected again.
     */
    void onTopItemChanged(FeedItem item, int position) {
        setCurrentItemState(item, position);
    }

    /**
     * A card was seen. unread false marks it read, which also lowers the count of new cards on the
     * go-to-top button, redrawn here for the current page.
     */
    void updateUnreadBadge(int position, boolean unread) {
        FeedItem item = getItemAt(position);
        // Only unread false marks the card read; the redraw for the current page happens in both
        // cases.
        if (!unread && item != null) {
            bookmarkHelper.markRead(item);
        }
        if (position == model.getCurrentPage()) {
            model.hideFullStory();
        }
    }

    /**
     * Swaps the ad at position for a fresh one from the ad manager, when its slot is enabled and
     * marked for reuse. Positions outside the list are ignored, so callers pass position ± 2.
     */
    @Override
    void prefetchAdAt(int position) {
        FeedItem item = getItemAt(position);
        if (item != null && FeedItem.ItemType.AD == item.getAdItem()) {
            AdSlotEntry entry = ((AdItem) item).getAd();
            // A missing reuse flag counts as false, so only enabled slots marked for reuse are
            // refilled.
            if (entry != null && entry.isEnabled() && entry.getAdSlot() != null
                    && Utilities.valueOrDefault(entry.getAdSlot().getReuse(), false)) {
                AdSlotEntry prefetched = feedAnalytics.getAdForSlot(entry.getAdSlot(), position);
                // Without a fresh ad from the manager, the old ad stays in place.
                if (prefetched != null) {
                    feedAdapter.replaceAd(prefetched, entry, position);
                }
            }
        }
    }

    /**
     * Pauses the current card, which stops or mutes its video, before something covers the feed.
     */
    void releasePlayer() {
        CardPresenter card = model.getCurrentCard();
        // A null current card is skipped and nothing is paused.
        if (card != null) {
            card.onPause();
        }
    }

    /**
     * Binds the current card again, after its toolbar or bottom bar came up over it.
     */
    public void reloadCurrentPage() {
        CardPresenter card = model.getCurrentCard();
        if (card != null) {
            card.updateContent();
        }
    }

    /**
     * The content tab is shown again: the card on it is selected again and the toolbar hides after
     * a while. position is the main pager tab that settled.
     */
    public void onContentShown(FeedItem item, int position) {
        if (item != null) {
            // The current page is passed, not position, because position is the main pager's tab
            // index.
            selectArticle(item, model.getCurrentPage());
        }
        scheduleScrollHide();
    }

    /**
     * The feed was covered by the navigation or the full story: the card stops being timed, the
     * toolbar timer is cancelled and the position is saved.
     */
    public void onLeaveFeed() {
        // Timing stops first; the card then saved is the one still on top.
        clearSelection();
        cancelScrollHide();
        persistFeedState();
    }

    /**
     * Back on the content tab: the current category is refetched in the background if its stored
     * page has gone stale.
     */
    public void openNewsSource() {
        refreshIfStale(getFeedType());
    }

    // endregion

    // region toolbar and pugmarks

    /**
     * The user brought the toolbar up; it hides again after the delay of scheduleScrollHide.
     */
    public void onToolbarShown() {
        scheduleScrollHide();
    }

    /**
     * A tap on a card toggled the toolbar; the hide timer starts again.
     */
    public void onRefreshTick() {
        scheduleScrollHide();
    }

    /**
     * The go-to-top pugmark points at the toolbar's top button, so the toolbar is brought up and
     * kept up while the pugmark shows.
     */
    public void onGotoTopPugmark() {
        // The swipe run starts over, so HomePageHandler counts afresh before it offers the pugmark
        // again.
        scrollStreak = 0;
        model.setBackEnabled(true);
        cancelScrollHide();
    }

    /**
     * Scrolls the feed to the first card, tracking the position left and the new cards above it.
     */
    public void goToTop() {
        // The page and its unread count are read before scrolling, because afterwards both would
        // describe the first card.
        int page = model.getCurrentPage();
        analytics.trackTopClicked(page, getScrollOffset(page));
        scrollStreak = 0;
        model.scrollToPage(0, true);
        model.hideFullStory();
    }

    /**
     * Toolbar menu button: opens the navigation tab with the categories.
     */
    public void onReloadRequested() {
        analytics.trackCategoriesClicked("menu");
        // HomeActivity moves from the content tab to the navigation tab here.
        model.hideProgress();
    }

    /**
     * Toolbar category title: opens the navigation tab with the categories too.
     */
    public void onCardVisible() {
        analytics.trackCategoriesClicked("title");
        model.hideProgress();
    }

    /**
     * Toolbar top button: back to the first card, where pull-to-refresh is enabled again.
     */
    public void enableSwipe() {
        goToTop();
        // Pull-to-refresh works only on the first card, so it is enabled again once the scroll to
        // the top has started.
        model.setNavigationEnabled2(true);
    }

    /**
     * Toolbar refresh button, shown on the first card: the feed is refreshed from the network.
     */
    public void onFeedRetry() {
        analytics.trackRefreshClicked();
        // errors is true: a failure shows a toast and the feed stays as it is.
        refreshFromNetwork(true);
    }

    // endregion
}
