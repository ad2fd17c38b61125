/*
 * Marker type for news cards, adding nothing to CardLifecycle.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface NewsCardView extends CardLifecycle {

}
