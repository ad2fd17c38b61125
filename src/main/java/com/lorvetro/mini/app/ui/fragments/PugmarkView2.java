/*
 * Entrance and back-press actions the full-story presenter invokes on its fragment.
 */
package com.lorvetro.mini.app.ui.fragments;

public interface PugmarkView2 {
    void animateIn();
    boolean handleBackPress();
}
