package com.lorvetro.mini.app.ui.customView.appRecyclerView;

/**
 * EndlessScrollListener always passes null as data.
 */
public interface OnLoadMoreListener {
    /**
     * This method will get called when user reach near end of current loaded list.
     */
    void onLoadMore(Object data);
}
