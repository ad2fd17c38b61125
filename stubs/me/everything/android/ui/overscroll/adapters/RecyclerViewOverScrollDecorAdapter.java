package me.everything.android.ui.overscroll.adapters;

import android.view.View;

/**
 * Stand-in for overscroll-decor's adapter for a RecyclerView: it is at its start when it can't scroll up,
 * at its end when it can't scroll down.
 */
public class RecyclerViewOverScrollDecorAdapter implements IOverScrollDecoratorAdapter {
    private final android.support.v7.widget.RecyclerView view;

    public RecyclerViewOverScrollDecorAdapter(android.support.v7.widget.RecyclerView view) {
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
