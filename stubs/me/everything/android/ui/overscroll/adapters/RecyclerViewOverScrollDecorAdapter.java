package me.everything.android.ui.overscroll.adapters;

/**
 * Stand-in for overscroll-decor's adapter for a RecyclerView.
 */
public class RecyclerViewOverScrollDecorAdapter extends VerticalScrollDecorAdapter {
    public RecyclerViewOverScrollDecorAdapter(android.support.v7.widget.RecyclerView view) {
        super(view);
    }
}
