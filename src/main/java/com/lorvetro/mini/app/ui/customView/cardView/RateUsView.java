/*
 * View contract for the rate card, adding nothing to CardLifecycle.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface RateUsView extends CardLifecycle {

}
