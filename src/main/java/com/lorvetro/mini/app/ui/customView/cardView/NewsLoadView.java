package com.lorvetro.mini.app.ui.customView.cardView;

/**
 * Marker type for the load card; adds nothing to CardLifecycle.
 */
public interface NewsLoadView extends CardLifecycle {

}
