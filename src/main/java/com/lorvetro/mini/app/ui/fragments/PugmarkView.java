package com.lorvetro.mini.app.ui.fragments;

/**
 * View side of PugmarkTouchPresenter; hitTest reports whether a touch point falls on the
 * highlighted target.
 */
public interface PugmarkView
{
    void hideOverlay();

    void showOverlay();

    boolean hitTest(float x, float y);
}
