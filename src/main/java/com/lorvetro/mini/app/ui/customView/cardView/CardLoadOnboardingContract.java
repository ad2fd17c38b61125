/*
 * Contract through which the presenter makes the card redraw its current load state.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface CardLoadOnboardingContract extends CardLifecycle {
    void updateState();
}
