/*
 * Callback type for card view models that adds nothing to CardLifecycle.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface CardViewCallback extends CardLifecycle {

}
