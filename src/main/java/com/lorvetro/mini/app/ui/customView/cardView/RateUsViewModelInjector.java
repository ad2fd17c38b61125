/*
 * Static hook that assigns AnalyticsManager to the rate view model's package-private analytics
 * field.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.analytics.AnalyticsManager;

public final class RateUsViewModelInjector {
    public static void injectAnalytics(RateUsViewModel impl, AnalyticsManager analyticsManager){
        impl.analytics = analyticsManager;
    }
}
