/*
 * Static setters that assign SearchPresenterBase's injectable fields directly, one per dependency.
 * They do what the constructor's component injection does, and each one overwrites the current
 * value without any check.
 */
package com.lorvetro.mini.app.ui.customView.search;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.UserDataRepository;

/**
 * Injects the dependencies of SearchPresenterBase
 */

public final  class SearchPresenterInjector {

    public static void injectTracker(SearchPresenterBase presenter, AnalyticsManager tracker) {
        presenter.tracker = tracker;
    }

    public static void injectUserSession(SearchPresenterBase presenter, AppPreferences userSession) {
        presenter.userSession = userSession;
    }

    public static void injectCacheManager(SearchPresenterBase presenter, UserDataRepository cacheManager) {
        presenter.cacheManager = cacheManager;
    }

}
