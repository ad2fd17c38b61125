/*
 * Field-injection helpers for SearchPresenter. Each static method writes one package-visible
 * dependency (analytics, preferences or repository) onto the instance, and the presenter reads
 * none of them before this has happened.
 */
package com.lorvetro.mini.app.ui.customView.search;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.SearchRepository;

public final class SearchPresenterInjector2 {
    public static void injectAnalytics(SearchPresenter instance,
            AnalyticsManager analytics) {
        instance.analytics = analytics;
    }

    public static void injectUserPreferences(SearchPresenter instance,
            AppPreferences userPreferences) {
        instance.userPreferences = userPreferences;
    }

    public static void injectSearchRepository(SearchPresenter instance,
            SearchRepository searchRepository) {
        instance.searchRepository = searchRepository;
    }
}
