/*
 * Marker type for the share-us card, adding nothing to CardLifecycle.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface ShareUsView extends CardLifecycle {
}
