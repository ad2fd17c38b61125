/*
 * Static setters that put an analytics manager and preferences into a YoutubeNativePresenter's
 * package-visible fields, the same fields that its constructor's injection fills.
 */
package com.lorvetro.mini.app.ui.customView.youtube;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;

public final class YoutubePresenterBinder {
    public static void setAnalytics(final YoutubeNativePresenter presenter, AnalyticsManager analytics) {
        presenter.analytics = analytics;
    }

    public static void setSettings(final YoutubeNativePresenter presenter, AppPreferences prefs) {
        presenter.prefs = prefs;
    }

}
