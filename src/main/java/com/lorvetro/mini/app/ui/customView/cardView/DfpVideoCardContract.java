/*
 * Marker contract for the ad video card; it adds nothing to CardLifecycle.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface DfpVideoCardContract extends CardLifecycle {

}
