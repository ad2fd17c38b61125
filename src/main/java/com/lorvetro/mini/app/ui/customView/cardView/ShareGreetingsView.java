/*
 * Callbacks that SharePresenter uses to drive its card's progress dialog, thumbnail load and share
 * errors.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

public interface ShareGreetingsView extends CardLifecycle {
    void showProgress(CharSequence title, CharSequence message);
    void hideProgress();
    void shareCard();
    void showShareError();
}
