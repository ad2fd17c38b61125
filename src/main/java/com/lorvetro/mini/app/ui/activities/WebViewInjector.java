/*
 * Static setter that writes the analytics manager into WebViewViewModel's package-visible field.
 */
package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.analytics.AnalyticsManager;

public final class WebViewInjector {
    public static void setAnalytics(WebViewViewModel vm, AnalyticsManager am) {
        vm.analytics = am;
    }
}
