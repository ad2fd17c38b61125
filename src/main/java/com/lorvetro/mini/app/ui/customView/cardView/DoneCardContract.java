/*
 * Marker contract for the done card; it adds nothing to CardLifecycle.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface DoneCardContract extends CardLifecycle {

}
