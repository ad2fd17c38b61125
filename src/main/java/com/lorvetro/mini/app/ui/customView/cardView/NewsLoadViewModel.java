/*
 * Holds the retry card's state and actions: the item being retried, an observable expandedState,
 * and two throttled handlers built with a 200 ms interval. The constructor injects analytics
 * through the app's ad component. init must run before onShow or onClick, because both call
 * handlers that init creates. A click clears the state and the item's loaded flag, then passes the
 * item's news value or card id to NewsHelper.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.databinding.ObservableBoolean;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.item.CustomCardLoadItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.NewsLoadItem;
import com.lorvetro.mini.app.cache.NewsHelper;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.gesture.ThrottledClickListener;

public class NewsLoadViewModel extends CardViewModelBase<NewsLoadView> {

    NewsHelper analytics;

    FeedItem cardItem;

    private ThrottledClickListener showDebouncer;

    private ThrottledClickListener actionDebounce;

    /**
     * Starts false; NewsLoadCard sets it from the item's loaded flag, and a click sets it back to
     * false.
     */
    public ObservableBoolean expandedState = new ObservableBoolean(false);

    public NewsLoadViewModel(NewsLoadView model, BaseVideoActivity activity) {
        super(model, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public void init() {
        super.init();

        showDebouncer = new ThrottledClickListener(200L,  () -> {
            model.register();
        });

        actionDebounce = new ThrottledClickListener(200L, () -> {
            expandedState.set(false);
            // News items go to enqueueDeeplink with their news value and custom-card items to
            // enqueueTag with their card id; any other item type only has expandedState cleared.
            if (cardItem instanceof NewsLoadItem) {
                ((NewsLoadItem) cardItem).setLoaded(false);
                analytics.enqueueDeeplink(((NewsLoadItem) cardItem).getNewsTemp());
            } else if(cardItem instanceof CustomCardLoadItem) {
                ((CustomCardLoadItem)cardItem).setLoaded(false);
                analytics.enqueueTag(((CustomCardLoadItem)cardItem).getCardId());
            }
        });
    }

    public void onShow() {
        showDebouncer.triggerClick();
    }

    public void onClick() {
        actionDebounce.triggerClick();
    }

}
