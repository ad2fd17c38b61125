package me.everything.android.ui.overscroll.adapters;

/**
 * Stand-in for overscroll-decor's adapter for a ScrollView.
 */
public class ScrollViewOverScrollDecorAdapter extends VerticalScrollDecorAdapter {
    public ScrollViewOverScrollDecorAdapter(android.widget.ScrollView view) {
        super(view);
    }
}
