/*
 * A RecyclerView with a helper that attaches an endless-scroll listener bound to itself and
 * returns that listener.
 */
package com.lorvetro.mini.app.ui.customView.appRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class AppRecyclerView extends RecyclerView {


    public AppRecyclerView(Context context) {
        super(context);
    }

    public AppRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * The listener is returned so the caller can clear its public loading flag, which starts true,
     * so nothing is requested until the caller clears it.
     */
    public EndlessScrollListener addEndlessScrollListener(OnLoadMoreListener listener) {
        EndlessScrollListener endlessScrollListener = new EndlessScrollListener(this, listener);
        addOnScrollListener(endlessScrollListener);
        return endlessScrollListener;
    }
}
