package me.everything.android.ui.overscroll.adapters;

import android.view.View;

/**
 * Stand-in for overscroll-decor's adapter for a AbsListView: it is at its start when it can't scroll up,
 * at its end when it can't scroll down.
 */
public class AbsListViewOverScrollDecorAdapter implements IOverScrollDecoratorAdapter {
    private final android.widget.AbsListView view;

    public AbsListViewOverScrollDecorAdapter(android.widget.AbsListView view) {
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
