/*
 * Static setters that let code outside SharePresenter assign its package-private injected
 * analytics and RxBus fields.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.RxBus;

public final class SharePresenterInjector {
    public static void injectAnalytics(SharePresenter target, AnalyticsManager analytics) {
        target.analytics = analytics;
    }

    public static void injectShareManager(SharePresenter target, RxBus shareManager) {
        target.shareManager = shareManager;
    }
}
