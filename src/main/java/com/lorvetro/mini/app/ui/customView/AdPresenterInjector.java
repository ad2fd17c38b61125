/*
 * Static setters that each write one dependency into the matching package-private field of an
 * AdCardPresenter, with no check for null.
 */
package com.lorvetro.mini.app.ui.customView;

import com.lorvetro.mini.app.fullpageads.StackAdsManager;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;

public final class AdPresenterInjector {

    public static void injectRepository(AdCardPresenter instance, AnalyticsManager repository) {
        instance.repository = repository;
    }

    public static void injectAdLoader(AdCardPresenter instance, StackAdsManager adLoader) {
        instance.adLoader = adLoader;
    }

    public static void injectAdManager(AdCardPresenter instance, AppPreferences adManager) {
        instance.adManager = adManager;
    }

}
