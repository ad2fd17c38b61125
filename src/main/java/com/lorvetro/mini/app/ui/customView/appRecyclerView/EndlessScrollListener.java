/*
 * Watches scrolling on one RecyclerView and calls the load-more callback once the last item comes
 * into view. The public loading flag works as a latch that the caller must reset after each batch.
 */
package com.lorvetro.mini.app.ui.customView.appRecyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;

    /**
     * Starts true, so no load fires until a caller sets it false; it is set back to true before
     * every callback.
     */
    public boolean loading = true;

    private int visibleCount;

    private int totalCount;

    private int firstVisiblePosition;

    private final OnLoadMoreListener listener;


    public EndlessScrollListener(RecyclerView recyclerView, OnLoadMoreListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    /**
     * dx and dy are ignored, so a scroll in either direction rechecks.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        checkLoadMore();
    }

    /**
     * Assumes a LinearLayoutManager, or the cast throws. Example: 5 children on screen, first
     * visible 15, 20 items, so 5 + 15 >= 20 fires.
     */
    protected void checkLoadMore() {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        visibleCount = layoutManager.getChildCount();
        totalCount = layoutManager.getItemCount();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (!loading && (visibleCount + firstVisiblePosition) >= totalCount) {
            loading = true;
            listener.onLoadMore(null);
        }
    }
}
