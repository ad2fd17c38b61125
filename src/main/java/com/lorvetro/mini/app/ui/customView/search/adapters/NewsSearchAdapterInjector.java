/*
 * Static setters that write the adapter's package-private injected fields, settings and tracker,
 * directly; each call replaces the value set by the constructor's injection.
 */
package com.lorvetro.mini.app.ui.customView.search.adapters;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;

public final class NewsSearchAdapterInjector {

    public static void setSettings(NewsSearchAdapter newsSearchAdapter,
                                   AppPreferences appPreferences) {
        newsSearchAdapter.settings = appPreferences;
    }

    public static void setTracker(NewsSearchAdapter newsSearchAdapter,
                                  AnalyticsManager analyticsManager) {
        newsSearchAdapter.tracker = analyticsManager;
    }
}
