/*
 * A static setter that assigns the injected AnalyticsManager to an AnalyticsCardPresenter from
 * outside that class.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.analytics.AnalyticsManager;

public final class AnalyticsCardPresenterInjector {
    public static void injectAnalytics(AnalyticsCardPresenter target, AnalyticsManager analytics) {
        target.analytics = analytics;
    }
}
