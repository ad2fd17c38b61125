/*
 * Static setter that writes the analytics manager into YouTubePlayerViewModel's package-visible
 * field.
 */
package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.analytics.AnalyticsManager;

public final class YouTubePlayerInjector {
    public static void setAnalytics(YouTubePlayerViewModel vm, AnalyticsManager am) {
        vm.analytics = am;
    }
}
