/*
 * Single-method contract that CardViewModel.trackShown calls through its callback.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface CardLifecycle {
    void register();
}
