/*
 * Two hooks decide whether a pull may start. canChildScrollUp first asks the RefreshCheckHandler,
 * then falls back to SwipeRefreshLayout, which uses the callback installed by setScroolUpHandler
 * when one is set. A true result from canChildScrollUp is what stops the pull, so both handlers
 * steer the same decision.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh container for the home feed, built on SwipeRefreshLayout. Besides the refresh
 * listener it takes two handlers: one that says whether a pull may start a refresh at all (the
 * home screen allows it only on the first news card), and one that says whether the content can
 * still scroll up, in which case the pull scrolls the content instead.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    /**
     * Asked when a pull begins; false blocks the refresh.
     */
    public interface RefreshCheckHandler {
        boolean canRefresh();
    }

    /**
     * Asked with the content view; true means it can still scroll up, so the pull is left to it.
     */
    public interface ScrollUpHandler {
        boolean canScrollUp(View view);
    }

    private RefreshCheckHandler refreshCheckHandler;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null allows a refresh whenever the content is at its top.
     */
    public void setRefreshCheckHandler(RefreshCheckHandler refreshCheckHandler) {
        this.refreshCheckHandler = refreshCheckHandler;
    }

    /**
     * Null falls back to SwipeRefreshLayout's own check of the content view.
     */
    public void setScroolUpHandler(final ScrollUpHandler scrollUpHandler) {
        if (scrollUpHandler == null) {
            setOnChildScrollUpCallback(null);
        } else {
            // The handler is wrapped as SwipeRefreshLayout's OnChildScrollUpCallback; the parent
            // argument is dropped and only the child view is passed on.
            setOnChildScrollUpCallback((parent, child) -> scrollUpHandler.canScrollUp(child));
        }
    }

    /**
     * Ends the refresh animation once the refresh has been started.
     */
    public void finishRefresh() {
        // setRefreshing(false) hides the spinner without calling the refresh listener, so calling
        // this when no refresh is running is harmless.
        setRefreshing(false);
    }

    /**
     * A refresh blocked by the check handler is reported as content that can still scroll up,
     * which is how SwipeRefreshLayout is kept from starting the pull.
     */
    @Override
    public boolean canChildScrollUp() {
        // The check handler comes first, so a blocked refresh never consults the scroll-up
        // handler. With both handlers null, the library's own check of the child view decides.
        if (refreshCheckHandler != null && !refreshCheckHandler.canRefresh()) {
            return true;
        }
        return super.canChildScrollUp();
    }
}
