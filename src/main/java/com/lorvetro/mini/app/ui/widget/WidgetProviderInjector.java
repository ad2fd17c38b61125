/*
 * Assigns WidgetProvider's package-private prefs and feedSyncer fields, which onReceive reads
 * after injecting.
 */
package com.lorvetro.mini.app.ui.widget;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;

public final class WidgetProviderInjector {
    public static void setPrefs(WidgetProvider instance, AppPreferences prefs) {
        instance.prefs = prefs;
    }

    public static void setFeedSyncer(WidgetProvider instance, AnalyticsManager feedSyncer) {
        instance.feedSyncer = feedSyncer;
    }
}
