/*
 * Plain static setters, one per InShortsApp field, each assigning the given object with no null
 * check and no copying, so a later call replaces the earlier value. They have to run before
 * onCreate reads the fields, because any field never set is still null at that point.
 */
package com.lorvetro.mini.app.application;

import com.google.gson.Gson;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AdvertisingIdLoader;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.GlobalBusObserver;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;

/**
 * Sets the package-private fields of InShortsApp that onCreate reads right after
 * {@code inject(this)}. It sits in the application's package so that the component in the di
 * package can reach those fields.
 */
public final class InShortsAppInjector {
    public static void injectInitializer(InShortsApp app, GlobalBusObserver initializer) {
        app.initializer = initializer;
    }

    public static void injectCleanupManager(InShortsApp app, StackAdsManager cleanupManager) {
        app.cleanupManager = cleanupManager;
    }

    public static void injectGson(InShortsApp app, Gson gson) {
        app.gson = gson;
    }

    public static void injectActivityTracker(InShortsApp app, AnalyticsManager activityTracker) {
        app.activityTracker = activityTracker;
    }

    public static void injectPreferences(InShortsApp app, AppPreferences preferences) {
        app.preferences = preferences;
    }

    public static void injectStartupHelper(InShortsApp app, AdvertisingIdLoader startupHelper) {
        app.startupHelper = startupHelper;
    }
}
