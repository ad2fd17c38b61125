/*
 * Static setters for an InstantArticlePresenter's package-private analytics and controller fields;
 * each overwrites its field with the given value, null included.
 */
package com.lorvetro.mini.app.ui.fragments;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;

public final class InstantArticlePresenterInjector
{
    public static void injectAnalytics(InstantArticlePresenter presenter, AnalyticsManager analytics)
    {
        presenter.analytics = analytics;
    }

    public static void injectController(InstantArticlePresenter presenter, AppPreferences controller)
    {
        presenter.controller = controller;
    }
}
