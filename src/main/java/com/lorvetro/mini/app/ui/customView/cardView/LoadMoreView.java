/*
 * The view contract that lets LoadMorePresenter ask the card to redraw its state.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface LoadMoreView extends CardLifecycle {
    void updateState();
}
