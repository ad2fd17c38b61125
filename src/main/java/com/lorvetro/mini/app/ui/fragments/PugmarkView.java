/*
 * Hint overlay operations that PugmarkTouchPresenter calls while handling touches.
 */
package com.lorvetro.mini.app.ui.fragments;

public interface PugmarkView
{
    void unblockTouches();

    void closeHint();

    boolean hitTest(float x, float y);
}
