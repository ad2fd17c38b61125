package me.everything.android.ui.overscroll.adapters;

import android.view.View;

/**
 * Stand-in for overscroll-decor: tells the decorator whether its view is scrolled to an end.
 */
public interface IOverScrollDecoratorAdapter {
    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
