/*
 * Static setters that fill SearchResultsPresenter's package-private dependency fields from outside
 * it. analytics holds the FullPageAdsManager and navigator the AnalyticsManager that records
 * events. feedRepository holds the SearchRepository that loads tags and results, cacheCleaner the
 * FeedRepository, and dataRepository the StackAdsManager.
 */
package com.lorvetro.mini.app.ui.fragments;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.FeedRepository;
import com.lorvetro.mini.app.repository.GlobalDataRepository;
import com.lorvetro.mini.app.repository.NewsSyncManager;
import com.lorvetro.mini.app.repository.SearchRepository;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;

public final class SearchResultsPresenterInjector {

    public static void setAnalytics(SearchResultsPresenter instance, FullPageAdsManager analytics) {
        instance.analytics = analytics;
    }

    public static void setContentStore(SearchResultsPresenter instance, GlobalDataRepository contentStore) {
        instance.contentStore = contentStore;
    }

    public static void setCacheCleaner(SearchResultsPresenter instance, FeedRepository cacheCleaner) {
        instance.cacheCleaner = cacheCleaner;
    }

    /**
     * navigator must be set before any toggle, showSettings or applyLanguage call, since they use
     * it without a null check.
     */
    public static void setNavigator(SearchResultsPresenter instance, AnalyticsManager navigator) {
        instance.navigator = navigator;
    }

    public static void setSessionManager(SearchResultsPresenter instance, NewsSyncManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void setFeedRepository(SearchResultsPresenter instance, SearchRepository feedRepository) {
        instance.feedRepository = feedRepository;
    }

    public static void setDataRepository(SearchResultsPresenter instance, StackAdsManager dataRepository) {
        instance.dataRepository = dataRepository;
    }

    /**
     * settings is read by the toggles, applyLanguage, resetFeed and the swipe listener, none of
     * which check it for null.
     */
    public static void setSettings(SearchResultsPresenter instance, AppPreferences settings) {
        instance.settings = settings;
    }

}
