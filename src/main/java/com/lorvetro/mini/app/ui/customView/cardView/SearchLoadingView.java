/*
 * Marker type for the search-loading card, adding nothing to CardLifecycle.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface SearchLoadingView extends CardLifecycle {

}
