/*
 * Static setters for TagOptionPresenter's four package-private dependencies. applyOption uses
 * tagUpdater, analytics and eventBus, and restoreSelection's fallback reads controller, so each
 * must be set before those paths run.
 */
package com.lorvetro.mini.app.ui.fragments;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.repository.RelevancyRepository;

public final class TagOptionPresenterInjector
{
    public static void injectAnalytics(TagOptionPresenter presenter, AnalyticsManager analytics)
    {
        presenter.analytics = analytics;
    }

    public static void injectTagUpdater(TagOptionPresenter presenter, RelevancyRepository tagUpdater)
    {
        presenter.tagUpdater = tagUpdater;
    }

    public static void injectController(TagOptionPresenter presenter, AppPreferences controller)
    {
        presenter.controller = controller;
    }

    public static void injectEventBus(TagOptionPresenter presenter, RxBus eventBus)
    {
        presenter.eventBus = eventBus;
    }
}
