/*
 * Static setters that write the adapter's package-private injected fields (settings, tracker and
 * searchService) directly, each replacing the value set by the constructor's injection.
 * searchService is the repository the footer click uses to fetch further pages of topics.
 */
package com.lorvetro.mini.app.ui.customView.search.adapters;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.SearchRepository;

public final class TagSearchAdapterInjector {
    public static void setSettings(TagSearchAdapter tagSearchAdapter,
                                   AppPreferences appPreferences) {
        tagSearchAdapter.settings = appPreferences;
    }

    public static void setTracker(TagSearchAdapter tagSearchAdapter,
                                  AnalyticsManager analyticsManager) {
        tagSearchAdapter.tracker = analyticsManager;
    }

    public static void setSearchService(TagSearchAdapter tagSearchAdapter,
                                        SearchRepository searchRepository) {
        tagSearchAdapter.searchService = searchRepository;
    }
}
