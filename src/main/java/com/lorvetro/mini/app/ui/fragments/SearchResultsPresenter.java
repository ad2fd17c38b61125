/*
 * Drives the search results screen. It loads live cards and trending topics off the main thread
 * and hands them to SearchResultsView on the main thread. It flips settings and reports each
 * change through the AnalyticsManager held in navigator, and it watches overscroll on the view's
 * ScrollView to show a pull offset. Language and feed resets reach the activity's FeedPresenter
 * through HomeActivity. The four listener interfaces let the host react to selection, close,
 * scroll and dismiss, and gesture tracking needs initGestures before attachListeners.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.FeedRepository;
import com.lorvetro.mini.app.repository.GlobalDataRepository;
import com.lorvetro.mini.app.repository.NewsSyncManager;
import com.lorvetro.mini.app.repository.SearchRepository;
import com.lorvetro.mini.app.database.dao.LiveCard;
import com.lorvetro.mini.app.database.dao.TrendingTopic;
import com.lorvetro.mini.app.feed.CategoryItem;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.base.ActivityViewModel;

import java.util.List;

public class SearchResultsPresenter extends ActivityViewModel<SearchResultsView> {
    /**
     * Gates onPullToRefresh; while false, a pull does nothing.
     */
    public final android.databinding.ObservableBoolean pullToRefreshReady = new android.databinding.ObservableBoolean();

    /**
     * Last value passed to setShown; resume sends it to scrollListener again.
     */
    boolean shown = true;
    /**
     * Set by the state listener when state becomes 3 with id 1, and read when state becomes 0.
     */
    boolean wasFlinged = false;
    /**
     * Whether a pull offset may be shown. init sets it true, any update not above 150 clears it,
     * and the state listener can restore it.
     */
    boolean atTop;
    AnimatorSet animator;
    /**
     * Each listener is optional except dismissListener, which dismissSearch calls without a null
     * check.
     */
    ItemSelectionListener itemListener;
    CloseListener closeListener;
    ScrollStateListener scrollListener;
    DismissListener dismissListener;
    AppPreferences settings;
    SearchRepository feedRepository;
    NewsSyncManager sessionManager;
    StackAdsManager dataRepository;
    FeedRepository cacheCleaner;
    GlobalDataRepository contentStore;
    FullPageAdsManager analytics;
    AnalyticsManager navigator;
    /**
     * The overscroll decorator around the view's ScrollView and the two listeners initGestures
     * builds for it; attachListeners and detachListeners install and remove them.
     */
    private me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator gestureDetector;
    private me.everything.android.ui.overscroll.IOverScrollUpdateListener swipeListener;
    private me.everything.android.ui.overscroll.IOverScrollStateListener stateListener;

    public SearchResultsPresenter(SearchResultsView view, Context context, Activity activity) {
        super(view, context, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void setItemListener(ItemSelectionListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setScrollListener(ScrollStateListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void init() {
        super.init();
        atTop = true;
    }

    @Override
    public void resume() {
        super.resume();
        // Sends the stored value again so scrollListener gets the current state after each resume.
        setShown(shown);
    }

    public void closeSearch() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void onPullToRefresh() {
        if (pullToRefreshReady.get()) {
            // Passes 0, so a ready pull resets the displayed offset instead of showing one.
            view.showSwipeOffset(0);
        }
    }

    public void showSettings() {
        view.hideEmptyState();
        navigator.trackSettingsClicked();
    }

    /**
     * The stored value before the flip picks the event. If it was false, it becomes true and
     * notifications-on is tracked; if it was true, it becomes false and off is tracked.
     */
    public void toggleFavorite() {
        boolean favoriteOff = settings.getPreferenceNotification();
        settings.setPreferenceNotification(!favoriteOff);
        if (!favoriteOff) {
            navigator.trackNotificationsOn();
        } else {
            navigator.trackNotificationsOff();
        }
    }

    /**
     * The same int is stored through setAutoplayPreference and then reported to analytics.
     */
    public void onTextSizeChanged(int size) {
        settings.setAutoplayPreference(size);
        navigator.trackAutoplayPreferenceChanged(size);
    }

    /**
     * Flips the HD image setting. Turning it on tracks trackHdImageOn and closes search through
     * dismissSearch; turning it off tracks trackCategoryChangedLegacy and leaves search open.
     */
    public void toggleFullscreen() {
        boolean enabled = !settings.getPreferenceHdImage();
        settings.setPreferenceHdImage(enabled);
        if (enabled) {
            navigator.trackHdImageOn();
        } else {
            navigator.trackCategoryChangedLegacy();
        }
        if (enabled) {
           dismissSearch();
        }
    }

    /**
     * Flips night mode, tracks the new value, and dismisses search in both cases.
     */
    public void toggleReadingMode() {
        boolean enabled = !settings.isNightMode();
        settings.setNightMode(enabled);
        if (enabled) {
            navigator.trackNightModeOn();
        } else {
            navigator.trackNightModeOff();
        }
        view.showLoading();
        view.hideLoading();
        dismissSearch();
    }

    public void onRetry() {
        view.showError();
    }

    /**
     * Builds the decorator and listeners without installing them, so attachListeners must follow.
     * view.getScrollView() is read once here, so a later replacement of the scroll view is not
     * tracked.
     */
    void initGestures() {
        gestureDetector = new me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator(new me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter(view.getScrollView()), 3.0f, 1.0f, -5.0f);
        swipeListener = (source, id, delta) -> {
            // Only updates above 150 count, and only while atTop holds and the tenant is English.
            // For example, with atTop true an update of 200 shows the offset, while an update of
            // 100 clears atTop, so a later 200 is ignored until the state listener sets atTop
            // again.
            if (delta > 0 &&
                    delta > 150.0f &&
                    atTop &&
                    Language.ENGLISH == settings.getTenant()) {
                view.showSwipeOffset(delta);
            } else if (delta < 0) {
                atTop = false;
            } else atTop = false;
        };

        // When state becomes 0, atTop is set only if id is 3 and wasFlinged is set, and cleared
        // otherwise. When state becomes 3, wasFlinged records whether id is 1. For example, the
        // call (id 1, state 3) followed by (id 3, state 0) sets atTop true.
        stateListener = (source, id, state) -> {
            switch (state) {
                case 0:
                    if (id == 3 && wasFlinged) {
                        atTop = true;
                    } else atTop = false;
                    break;
                case 3:
                    if (id == 1) {
                        wasFlinged = true;
                    } else wasFlinged = false;
                    break;
            }
        };
    }

    /**
     * Does nothing until initGestures has created the decorator.
     */
    void attachListeners() {
        if (gestureDetector != null) {
            gestureDetector.setOverScrollStateListener(stateListener);
            gestureDetector.setOverScrollUpdateListener(swipeListener);
        }
    }

    /**
     * Clearing both listeners stops offset display and all atTop and wasFlinged updates until
     * attachListeners runs again.
     */
    void detachListeners() {
        if (gestureDetector != null) {
            gestureDetector.setOverScrollStateListener((me.everything.android.ui.overscroll.IOverScrollStateListener) null);
            gestureDetector.setOverScrollUpdateListener((me.everything.android.ui.overscroll.IOverScrollUpdateListener) null);
        }
    }

    void setShown(boolean shown) {
        this.shown = shown;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(shown);
        }
    }

    /**
     * Relays the selected item to {@link #itemListener} after a short delay.
     *
     * @param item the selected item
     * @return always {@code true}
     */
    public boolean dispatchItemSelected(CategoryItem item) {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one. itemListener is read when the 200 ms post fires, so whichever listener is set
        // then receives the item.
        Handler h = new Handler();
        h.postDelayed(() -> {
            if (itemListener != null) {
                itemListener.onItemSelected(item);
            }
        }, 200);
        return true;
    }

    public void dismissSearch() {
        // No null check: setDismissListener must be called before toggleFullscreen or
        // toggleReadingMode can reach here.
        dismissListener.onDismiss();
    }

    public void applyLanguage(Language tenant) {
        subscriptions.clear();
        // Subscribed without being kept, so the clear above does not cover it and the method does
        // not wait for it to finish.
        sessionManager.flushPending().subscribe();
        // Requires the host to be HomeActivity and its view model to be a FeedPresenter.
        HomeActivity homeActivity = (HomeActivity) activity;
        FeedPresenter feedVm = (FeedPresenter) homeActivity.getViewModel();
        FeedType feedId = feedVm.getFeedSource().getFeedType();
        // Read before setTenant below, so the last active tag is saved under the outgoing
        // language. Moving setTenant earlier would file it under the new one.
        Language lastTenant = settings.getTenant();
        Country region = settings.getRegion();
        settings.setLastActiveTag(feedId, lastTenant, region);
        // Feeds are refreshed for the new language and the unchanged region before the new
        // language is stored.
        contentStore.refreshEachFeed(tenant, region);
        cacheCleaner.markFetched();
        contentStore.refreshAllFeeds(tenant, region);
        feedVm.persistFeedState();
        settings.setTenant(tenant);
        // region is the value read above, so the stored region stays as it was.
        settings.setRegion(region);
        homeActivity.resetHomeState();
        // Both ad managers are told of the config change before loadFeed asks for the new feed.
        analytics.onAdConfigChanged();
        dataRepository.onConfigChanged();
        feedVm.loadFeed();
        view.hideLoading();
        view.showEmptyState();
        navigator.trackLanguageChanged(tenant);
    }

    /**
     * Same teardown and refresh as applyLanguage, but for the stored language. No tag is saved,
     * the language does not change, ads are not notified, and refreshFeed runs instead of
     * loadFeed.
     */
    public void resetFeed() {
        subscriptions.clear();
        sessionManager.flushPending().subscribe();
        HomeActivity homeActivity = (HomeActivity) activity;
        FeedPresenter feedVm = (FeedPresenter) homeActivity.getViewModel();
        Language tenant = settings.getTenant();
        Country region = settings.getRegion();
        contentStore.refreshEachFeed(tenant, region);
        cacheCleaner.markFetched();
        contentStore.refreshAllFeeds(tenant, region);
        feedVm.persistFeedState();
        homeActivity.resetHomeState();
        feedVm.refreshFeed();
        view.hideLoading();
    }

    /**
     * Loads live cards for tenant on the IO scheduler and hands each emitted list to showTags on
     * the main thread. Errors and completion leave the view unchanged, and the observer is passed
     * to addSubscription.
     */
    void loadTags(Language tenant) {
        addSubscription(feedRepository.loadLiveCardsAndCache(tenant)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        // Raw types: each emission is cast to List unchecked, so an emission of
                        // another type fails here with ClassCastException.
                        onTags((List) o);
                    }

                    public void onTags(List<LiveCard> tags) {
                        view.showTags(tags);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Same pattern as loadTags, for trending topics by language and region, delivered to
     * showResults.
     */
    void loadResults(Language language, Country region) {
        addSubscription(feedRepository.loadSearchSuggestions(language, region)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        onResults((List) o);
                    }

                    public void onResults(List<TrendingTopic> resultList) {
                        view.showResults(resultList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Receives the item from dispatchItemSelected, 200 ms after the call.
     */
    public interface ItemSelectionListener {
        void onItemSelected(CategoryItem item);
    }

    public interface CloseListener {
        void onClose();
    }

    /**
     * Receives each value passed to setShown, including the repeat sent on resume.
     */
    public interface ScrollStateListener {
        void onScrollStateChanged(boolean shown);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
