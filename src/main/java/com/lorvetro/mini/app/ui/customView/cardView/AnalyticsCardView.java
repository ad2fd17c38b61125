/*
 * A marker view type for AnalyticsCardPresenter; it adds nothing to CardLifecycle.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface AnalyticsCardView extends CardLifecycle {
}
