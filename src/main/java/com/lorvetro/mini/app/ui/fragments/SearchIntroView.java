/*
 * Callbacks the presenter uses to start and stop the search intro overlay.
 */
package com.lorvetro.mini.app.ui.fragments;

public interface SearchIntroView {

    void showIntro();

    void hideIntro();
}
