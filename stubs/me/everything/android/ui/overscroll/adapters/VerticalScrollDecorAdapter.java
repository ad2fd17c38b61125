package me.everything.android.ui.overscroll.adapters;

import android.view.View;

/**
 * Stand-in for overscroll-decor: the part its vertical adapters share. A view is at its start
 * when it can't scroll up, at its end when it can't scroll down.
 */
abstract class VerticalScrollDecorAdapter implements IOverScrollDecoratorAdapter {
    private final View view;

    VerticalScrollDecorAdapter(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isInAbsoluteStart() {
        return !view.canScrollVertically(-1);
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return !view.canScrollVertically(1);
    }
}
