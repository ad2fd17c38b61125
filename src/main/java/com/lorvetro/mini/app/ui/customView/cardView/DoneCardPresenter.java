/*
 * Presenter for the done card. It holds the feed item that DoneCardView's constructor assigns and
 * is injected through the application's ad component on creation.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class DoneCardPresenter extends CardViewModelBase<DoneCardContract> {

    FeedItem dataSource;

    public DoneCardPresenter(DoneCardContract doneCardView, BaseVideoActivity activity) {
        super(doneCardView, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void onDestroy()
    {
        Logger.log();
    }
}
