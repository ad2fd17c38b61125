package me.everything.android.ui.overscroll.adapters;

/**
 * Stand-in for overscroll-decor's adapter for a AbsListView.
 */
public class AbsListViewOverScrollDecorAdapter extends VerticalScrollDecorAdapter {
    public AbsListViewOverScrollDecorAdapter(android.widget.AbsListView view) {
        super(view);
    }
}
