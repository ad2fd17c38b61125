/*
 * Sets ScreenTrackingPresenter's package-visible analytics field, which trackEvent uses to report
 * the gallery close event.
 */
package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.analytics.AnalyticsManager;

public final class ScreenTrackingPresenterInjector {
  public static void injectAnalytics(ScreenTrackingPresenter screenTrackingPresenter,
      AnalyticsManager analytics) {
    screenTrackingPresenter.analytics = analytics;
  }
}
