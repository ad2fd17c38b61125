/*
 * Static setters for a RelevancyPresenter's package-private analytics and controller fields, each
 * overwriting what its field held, null included.
 */
package com.lorvetro.mini.app.ui.fragments;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;

public final class RelevancyPresenterInjector
{
    public static void injectAnalytics(RelevancyPresenter presenter, AnalyticsManager analytics)
    {
        presenter.analytics = analytics;
    }

    public static void injectController(RelevancyPresenter presenter, AppPreferences controller)
    {
        presenter.controller = controller;
    }
}
