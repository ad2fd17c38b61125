/*
 * Marker type for the trending-loading card, adding nothing to CardLifecycle.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface LoadTrendingView extends CardLifecycle {

}
