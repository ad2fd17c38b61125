/*
 * Static hook that assigns AnalyticsManager to the onboarding view model's package-private
 * analytics field.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.analytics.AnalyticsManager;

public final class OnboardingViewModelInjector {
    public static void injectAnalytics(OnboardingViewModel impl, AnalyticsManager analyticsManager){
        impl.analytics = analyticsManager;
    }
}
