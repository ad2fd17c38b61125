/*
 * Drives the search screen by setting observable flags that the bound layout watches, and by
 * filling three list adapters: one for recent searches and suggestions, one for news results and
 * one for topic results. resetSearch starts a session. It loads saved recent searches and starts
 * an auto-suggest stream on the edit text, which swaps in suggestions from SearchRepository once
 * typing pauses for 100 ms. The editor's search action creates a searchId and calls performSearch.
 * That id tags the repository calls and analytics events, while performSearch saves the query,
 * clears both result lists and fills them from the first page. loadNewsPage then fetches later
 * news pages from the stored page counters. Repository work is moved to the io scheduler and
 * results are handled on the main thread. Nothing in this class assigns the adapters, layout
 * managers, pagingHelper or navigator, so they must be set before the methods that use them run.
 */
package com.lorvetro.mini.app.ui.customView.search;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;


import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.callbacks.RefreshListener;
import com.lorvetro.mini.app.repository.SearchRepository;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedMarker;
import com.lorvetro.mini.app.network.models.search.AutoSuggestResponse;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.base.FrameViewModel;
import com.lorvetro.mini.app.ui.customView.appRecyclerView.EndlessScrollListener;
import com.lorvetro.mini.app.ui.customView.search.adapters.NewsSearchAdapter;
import com.lorvetro.mini.app.ui.customView.search.adapters.SearchTabsAdapter;
import com.lorvetro.mini.app.ui.customView.search.adapters.SuggestionAdapter;
import com.lorvetro.mini.app.ui.customView.search.adapters.TagSearchAdapter;
import com.lorvetro.mini.app.ui.fragments.CategoriesWithSearchFragment;
import com.lorvetro.mini.app.share.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchPresenter extends FrameViewModel<SearchViewContract> {
    /**
     * Starts true and turns false only when a non-empty recent list arrives in loadRecentSearches;
     * onSearchBoxClick reads it to drop keyboard focus when there is nothing to pick from.
     */
    public final ObservableBoolean emptyRecentSearches = new ObservableBoolean(true);
    /**
     * Gates onSearchFocus, which enters search mode only while this is true. showSearchMode and
     * onClearTextClick set it false, so after exitSearch a focus does nothing until resetSearch or
     * showRecentSearchesMode sets it true again.
     */
    public final ObservableBoolean clearButtonVisible = new ObservableBoolean(true);
    public final ObservableBoolean showingResults = new ObservableBoolean();
    public final ObservableBoolean recentListVisible = new ObservableBoolean(false);
    public final ObservableBoolean suggestionsVisible = new ObservableBoolean(false);
    /**
     * The first query longer than one character clears the recent list only while this is true and
     * then sets it false, so the clearing happens at most once until resetSearch sets it back to
     * true.
     */
    public final ObservableBoolean autoSuggestEnabled = new ObservableBoolean(true);
    public final ObservableBoolean resultsListVisible = new ObservableBoolean(true);
    public final ObservableBoolean searchHeaderVisible = new ObservableBoolean(false);
    public final ObservableBoolean loadingVisible = new ObservableBoolean(true);
    public final ObservableBoolean tabsVisible = new ObservableBoolean(true);
    public final ObservableBoolean recentHeaderVisible = new ObservableBoolean(true);
    public final ObservableBoolean recentFooterVisible = new ObservableBoolean(true);
    public final ObservableField<String> searchText = new ObservableField<>();
    /**
     * Null until generateSearchId first runs; performSearch does not renew it, so a direct call to
     * performSearch reuses the previous id for its requests and analytics.
     */
    public String searchId;
    /**
     * Page counters are 1-based; performSearch and showSearchResults reset each page to 1, and
     * loadNewsPage asks for newsPage + 1.
     */
    public int tagPage;
    public int tagTotalPages;
    public int newsPage;
    public int newsTotalPages;
    /**
     * Its loading flag is raised by loadNewsPage, lowered on each response or failure, and forced
     * back to false by resetSearch.
     */
    EndlessScrollListener pagingHelper;
    SuggestionAdapter recentSearchAdapter;
    NewsSearchAdapter newsResultsAdapter;
    TagSearchAdapter topicResultsAdapter;
    LinearLayoutManager newsLayoutManager;
    LinearLayoutManager tagLayoutManager;
    SearchRepository searchRepository;
    AsyncTask<Void, Void, List<String>> recentSearchTask;
    SearchTabsAdapter searchState;
    AnalyticsManager analytics;
    AppPreferences userPreferences;
    CategoriesWithSearchFragment categoriesFragment;
    RefreshListener navigator;
    public boolean inSearchMode = false;
    public boolean pagingInProgress = false;
    /**
     * Holds the single live auto-suggest chain; subscribeAutoSuggest disposes the old one before
     * it stores a new one, so two chains never write suggestions at once.
     */
    private io.reactivex.observers.DisposableObserver searchSubscription;

    public SearchPresenter(SearchViewContract view, Context context) {
        super(view, context);
        // Injection fills analytics, userPreferences and searchRepository, which stay null until
        // this call returns.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    /**
     * Stores the page numbers the response reports, so a reply of page 3 of 5 sets newsPage to 3
     * and the next loadNewsPage asks for 4. An empty list is logged but its page numbers are still
     * stored, while null appends nothing and leaves the counters as they were.
     */
    void showNewsResults(List<FeedMarker> items, int page, int totalPages) {
        if (items != null) {
            newsTotalPages = totalPages;
            newsPage = page;
            if (Utilities.isEmpty(items)) analytics.logSearchFailure("No News Results", searchId);
            newsResultsAdapter.appendItems(items);
        } else {
            newsResultsAdapter.appendItems(new ArrayList<>());
        }
    }

    /**
     * Calling this before any subscription, or twice, does nothing beyond the first disposal.
     */
    private void cancelSuggestions() {
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();

        }
    }

    private void subscribeAutoSuggest() {
        cancelSuggestions();
        // Auto-suggest only for queries longer than one character
        searchSubscription = view.editTextChanges().subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).filter(query -> query.length() > 1)
                .doOnNext(query -> {
                    // Runs on every qualifying keystroke, before the debounce, so the recent list
                    // disappears as soon as the second character is typed rather than after the
                    // pause.
                    if (autoSuggestEnabled.get()) {
                        autoSuggestEnabled.set(false);
                        recentSearchAdapter.setItems(new ArrayList<>(), userPreferences.isNightMode(), false);
                        recentSearchAdapter.notifyDataSetChanged();
                        recentHeaderVisible.set(false);
                    }

                }).debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .switchMap(query -> searchRepository.autoSuggest(query.toString()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new io.reactivex.observers.DisposableObserver<AutoSuggestResponse>() {
                    // With this observer, an error ends the chain, and suggestions come back only
                    // when subscribeAutoSuggest runs again.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(AutoSuggestResponse autoSuggestResponse) {
                        // Labels keep the order of the suggested entities in the response.
                        final List<String> suggestionList = new ArrayList<>();
                        for (AutoSuggestResponse.AutoSuggest item : autoSuggestResponse.getSuggestedEntities()) {
                            suggestionList.add(item.getText());
                        }
                        searchHeaderVisible.set(true);
                        // Suggestion rows pass false for the search flag while recent rows pass
                        // true, which lets the click hook tell the two kinds apart.
                        recentSearchAdapter.setItems(suggestionList, userPreferences.isNightMode(), false);
                        recentSearchAdapter.notifyDataSetChanged();

                    }
                });
        addDisposable(searchSubscription);

    }

    /**
     * Restarts auto-suggest first, so the input is watched while the recent list loads.
     */
    private void loadRecentSearches() {
        subscribeAutoSuggest();
        addDisposable(searchRepository.loadRecentSearches()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<List<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed load is shown the same way as an empty history.
                        showNoRecentSearches();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<String> searches) {
                        if (!searches.isEmpty()) {
                            showRecentSearches();
                            // The true flag marks these rows as recent searches for the click
                            // hook.
                            recentSearchAdapter.setItems(searches, userPreferences.isNightMode(), true);
                            recentSearchAdapter.notifyDataSetChanged();
                            view.setRecentSearchText(Utilities.getLocalizedString(context, userPreferences.getTenant(), R.string.recent_search_hint));
                            emptyRecentSearches.set(false);
                        } else {
                            showNoRecentSearches();
                        }

                    }
                }));
    }

    /**
     * Greys out the clear-all text and shows the empty-history message under the recent header
     * alone.
     */
    void showNoRecentSearches() {
        showRecentHeaderOnly();
        view.setClearAllTextColor(UiUtils.getColor(context, R.color.lightGray));
        view.setRecentSearchText(Utilities.getLocalizedString(context, userPreferences.getTenant(), R.string.no_recent_searches));
        emptyRecentSearches.set(true);
    }

    /**
     * Once the store is cleared, a full resetSearch reloads the list from the repository. A
     * failure leaves the screen as it was.
     */
    public void clearRecentSearches() {
        addDisposable(searchRepository.clearRecentSearches()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        resetSearch();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));

    }

    /**
     * Restores the flags to the recent-searches state, reloads history with a fresh auto-suggest
     * chain, and then focuses the edit text. It also clears pagingHelper.loading so that scrolling
     * can trigger page loads again.
     */
    public void resetSearch() {
        view.resetSearchState();
        view.showSearch();
        resultsListVisible.set(true);
        autoSuggestEnabled.set(true);
        showingResults.set(false);
        tabsVisible.set(false);
        loadingVisible.set(true);
        clearButtonVisible.set(true);
        emptyRecentSearches.set(true);
        view.showNewsList(false);
        view.showRecentSearchList();
        loadRecentSearches();
        view.requestEditFocus();
        inSearchMode = false;
        pagingHelper.loading = false;
        pagingInProgress = false;
    }

    /**
     * Drops focus and stops pending work before hiding the search view. showSearchMode then leaves
     * clearButtonVisible false, so refocusing does nothing until resetSearch runs.
     */
    public void exitSearch() {
        view.clearKeyboardFocus();
        cancelRecentSearchTask();
        stopSearch();
        cancelSuggestions();
        view.hideSearch();
        loadingVisible.set(false);
        showSearchMode();
        inSearchMode = false;
    }

    public void onClearTextClick(View clearButton) {
        view.setEditUserSearchText("");
        clearButtonVisible.set(false);
        // 8 is View.GONE; the button is hidden directly as well as through the bound flag.
        clearButton.setVisibility(8);
    }

    public void onSearchBoxClick() {
        if (emptyRecentSearches.get()) {
            view.clearKeyboardFocus();
        }

    }

    /**
     * In search mode, steps back to the recent-searches state and puts the last submitted query
     * back in the box; otherwise it hands control to navigator.
     */
    public void onBackClick() {
        if (inSearchMode) {
            showingResults.set(false);
            view.setEditUserSearchText(searchText.get());
            showRecentSearchesMode();
            inSearchMode = false;
        } else {
            navigator.onRefreshStart();
        }
    }

    /**
     * Ignored while clearButtonVisible is false. Otherwise it switches to the suggestion list and
     * restarts auto-suggest, whose subscribe step disposes the chain that was running.
     */
    public void onSearchFocus() {
        if (clearButtonVisible.get()) {
            inSearchMode = true;
            showingResults.set(true);
            recentListVisible.set(false);
            suggestionsVisible.set(false);
            autoSuggestEnabled.set(false);
            resultsListVisible.set(true);
            searchHeaderVisible.set(true);
            recentSearchAdapter.notifyDataSetChanged();
            loadingVisible.set(true);
            view.showSuggestionList();
            subscribeAutoSuggest();
            view.showKeyboard();
        }

    }

    public void showProgress() {
        view.showNewsList(true);
    }

    /** The Topics tab's tap: the keyboard goes and the topics list comes, as the News tab brings the news list. */
    public void dismissKeyboard() {
        view.hideKeyboard();
        view.showTagList();
    }

    /**
     * Requests the page after newsPage. With newsPage 1 after a fresh query, this asks for page 2,
     * and showNewsResults then stores the page number the response reports. pagingHelper.loading
     * is set here and cleared when a page arrives or the request fails.
     */
    void loadNewsPage(String searchText) {
        // Language and region are read at request time, so a change made between pages applies to
        // the next page.
        pagingHelper.loading = true;
        Language language = userPreferences.getTenant();
        Country country = userPreferences.getRegion();
        addDisposable(
                searchRepository.searchNewsPage(searchText, newsPage + 1, searchId, language, country)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(new io.reactivex.observers.DisposableObserver<SearchRepository.SearchPage>() {
                            @Override
                            public void onError(Throwable e) {
                                pagingHelper.loading = false;
                                analytics.logSearchFailure("Shorts API Failed", searchId);
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(SearchRepository.SearchPage page) {
                                pagingHelper.loading = false;
                                // An empty page is logged, yet it is still passed on so that its
                                // page numbers are stored.
                                if (Utilities.isEmpty(page.getItems()))
                                    analytics.logSearchFailure("Shorts API Failed", searchId);
                                showNewsResults(page.getItems(), page.getCurrentPage(), page.getTotalPages());
                            }
                        }));
    }

    /**
     * Logs each tab change with the current searchId and then redraws the indicator.
     */
    ViewPager.OnPageChangeListener createPageListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0, the ordinal of NEWS_VIEW_LIST, is logged as Shorts, and any other
                // position as Topics.
                if (position == SearchTab.NEWS_VIEW_LIST.ordinal())
                    analytics.logSearchTabSelected("Shorts", searchId);
                else
                    analytics.logSearchTabSelected("Topics", searchId);
                view.updateTabIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    /**
     * Consumes only the IME search action and returns false for any other action so default
     * handling runs. An empty box still consumes the action but starts no search.
     */
    TextView.OnEditorActionListener createEditorActionListener() {
        return (v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String inputText = view.getEditUserSearchText();
                if (!TextUtils.isEmpty(inputText)) {
                    // A new id is made before tracking, so the analytics event and the search
                    // requests share it.
                    generateSearchId();
                    analytics.trackSearch("Text", inputText, view.getEditUserSearchText(), searchId);
                    performSearch(inputText);
                    handled = true;
                } else {
                    handled = true;
                }
            }

            return handled;
        };
    }

    void cancelRecentSearchTask() {
        if (recentSearchTask != null)
            recentSearchTask.cancel(true);
    }

    void stopSearch() {

    }

    /**
     * Hides the tabs and result list, shows the recent and suggestion lists, and makes the edit
     * text unfocusable. It leaves clearButtonVisible true, so a later focus re-enters search mode.
     * performSearch calls it when the first page completes or fails.
     */
    void showRecentSearchesMode() {
        view.clearKeyboardFocus();
        tabsVisible.set(false);
        recentListVisible.set(true);
        suggestionsVisible.set(true);
        resultsListVisible.set(false);
        autoSuggestEnabled.set(false);
        showingResults.set(false);
        view.setEditUserSearchFocusable(false);
        clearButtonVisible.set(true);
    }

    /**
     * Used by exitSearch to reset the list flags; clearButtonVisible ends up false.
     */
    void showSearchMode() {
        recentListVisible.set(false);
        suggestionsVisible.set(false);
        resultsListVisible.set(true);
        searchHeaderVisible.set(true);
        recentSearchAdapter.notifyDataSetChanged();
        view.setEditUserSearchFocusableInTouchMode(true);
        clearButtonVisible.set(false);
    }

    /**
     * recentHeaderVisible and searchHeaderVisible are always set to opposite values here and in
     * showRecentSearches.
     */
    void showRecentHeaderOnly() {
        recentHeaderVisible.set(true);
        searchHeaderVisible.set(false);
        recentFooterVisible.set(false);
    }

    void showRecentSearches() {
        recentHeaderVisible.set(false);
        searchHeaderVisible.set(true);
        recentSearchAdapter.notifyDataSetChanged();
        recentFooterVisible.set(true);
    }

    /**
     * Saves the query and disposes suggestions so a late reply cannot overwrite the screen. It
     * then clears both adapters and resets the counters to 1 before the request, so new results
     * are never appended to old ones.
     */
    public void performSearch(String searchText) {
        view.clearKeyboardFocus();
        tabsVisible.set(true);
        resultsListVisible.set(false);
        this.searchText.set(searchText);
        // Saving is not tracked with addDisposable, and its errors are turned into completion, so
        // a failed save never affects the search.
        searchRepository.saveRecentSearch(this.searchText.get())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorComplete()
                .subscribe();
        cancelSuggestions();
        view.showResultsPager();
        showingResults.set(false);
        newsPage = 1;
        newsTotalPages = 1;
        newsResultsAdapter.clear();
        tagPage = 1;
        tagTotalPages = 1;
        topicResultsAdapter.clear();
        addDisposable(searchRepository
                .searchNews(searchText, searchId, userPreferences.getTenant(), userPreferences.getRegion())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<SearchRepository.SearchPage>() {
                    @Override
                    public void onError(Throwable e) {
                        // Both lists show an error, since a single request feeds news and topics
                        // alike.
                        newsResultsAdapter.showError();
                        topicResultsAdapter.showError();
                        searchState.notifyDataSetChanged();
                        // The results pager shows the error rows and their retry, as on completion.
                        showRecentSearchesMode();
                        analytics.logSearchFailure("Shorts API Failed", searchId);
                        analytics.logSearchFailure("Topics API Failed", searchId);
                    }

                    @Override
                    public void onComplete() {
                        showRecentSearchesMode();
                    }

                    @Override
                    public void onNext(SearchRepository.SearchPage page) {
                        showSearchResults(page);
                    }
                }));
    }

    /**
     * Handles the first page only. It scrolls both lists to the top and takes separate totals for
     * news and topics; for example, totalPages 4 gives newsTotalPages 4 and newsPage 1, and the
     * next loadNewsPage asks for page 2.
     */
    void showSearchResults(SearchRepository.SearchPage page) {
        if (Utilities.isEmpty(page.getItems()))
            analytics.logSearchFailure("No News Results", searchId);
        if (Utilities.isEmpty(page.getTopics()))
            analytics.logSearchFailure("No Topic Results", searchId);
        newsResultsAdapter.appendItems(page.getItems());
        topicResultsAdapter.appendTopics(page.getTopics());
        newsLayoutManager.scrollToPosition(0);
        tagLayoutManager.scrollToPosition(0);
        newsTotalPages = page.getTotalPages();
        newsPage = 1;
        tagTotalPages = page.getTopicPages();
        tagPage = 1;
        searchState.notifyDataSetChanged();
    }

    void generateSearchId() {
        searchId = Utilities.generateUniqueId();
    }

    /**
     * Declaration order matters: the page listener treats position 0 as news by comparing with
     * NEWS_VIEW_LIST's ordinal. Each entry pairs a list view id with its tab title resource.
     */
    public enum SearchTab {
        NEWS_VIEW_LIST(R.id.rv_news_result, R.string.search_pager_title_news),
        TAG_VIEW(R.id.rv_tag_result, R.string.search_pager_title_tag);
        private int viewId;
        private int titleRes;

        SearchTab(int viewId, int titleRes) {
            this.viewId = viewId;
            this.titleRes = titleRes;
        }

        public int getViewId() {
            return viewId;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }


}
