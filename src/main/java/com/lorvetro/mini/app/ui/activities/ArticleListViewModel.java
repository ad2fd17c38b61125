/*
 * Shared base for swipeable card lists. It holds the injected managers and forwards each viewed
 * card to the analytics manager, along with callbacks that reach the other managers. It also runs
 * a delayed task that shows progress while search is open. onCreate must run before
 * scheduleScrollHide or cancelScrollHide, because the runnable they post is created there.
 * Subclasses supply the adapter, the item count and ad prefetching.
 */
package com.lorvetro.mini.app.ui.activities;

import android.content.Context;
import android.os.Handler;

import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;
import com.lorvetro.mini.app.ads.slot.AdSlotEntry;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.repository.ContentRepository;
import com.lorvetro.mini.app.repository.NewsSyncManager;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.cardadapter.CardPagerAdapter;
import com.lorvetro.mini.app.ui.base.LifecycleViewModel;

public abstract class ArticleListViewModel<N extends BaseHomeView> extends LifecycleViewModel<N> {
    AnalyticsManager analytics;

    FullPageAdsManager feedAnalytics;

    StackAdsManager clickHandler;

    NewsSyncManager bookmarkHelper;

    ContentRepository followHelper;

    int resultIndex = 0;
    /**
     * Starts at Integer.MIN_VALUE, a value that no adapter position can equal.
     */
    int lastSelectedIndex = Integer.MIN_VALUE;
    private Runnable scrollHideRunnable;

    /**
     * Created without a Looper, so it binds to the Looper of the thread that constructs the view
     * model; posted runnables run on that thread.
     */
    protected Handler handler = new Handler();

    public ArticleListViewModel(N model, Context context) {
        super(model, context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // isSearchOpen is checked when the task runs, not when it is scheduled, so a search closed
        // during the 5 s delay shows no progress.
        scrollHideRunnable = (() -> {
            if (model.isSearchOpen()) {
                model.showProgress();
            }
        });
    }

    public void scheduleScrollHide() {
        // Removing first keeps at most one run pending, so a repeat call restarts the 5000 ms wait
        // instead of queuing a second run.
        handler.removeCallbacks(scrollHideRunnable);
        handler.postDelayed(scrollHideRunnable, 5000);
    }

    public void cancelScrollHide() {
        handler.removeCallbacks(scrollHideRunnable);
    }

    public void selectArticle(FeedItem item, int position) {
        // The four callbacks let analytics mark a feed read, submit params, mark an ad shown and
        // close an ad slot without holding those managers; the last casts its argument to
        // AdSlotEntry.
        analytics.trackCardViewed(item, position,
                feed -> bookmarkHelper.markRead(feed),
                (map, value) -> followHelper.submitParams(map, value),
                ad -> clickHandler.markAdShown(ad),
                slot -> feedAnalytics.onAdClosed((AdSlotEntry) slot));

    }

    public void clearSelection() {
        // Passes null for all three ids; subclasses that carry search ids override this.
        analytics.trackSelectionCleared(null, null, null);
    }

    abstract void prefetchAdAt(int position);

    public abstract int getItemCount();

    public abstract CardPagerAdapter getAdapter();
}
