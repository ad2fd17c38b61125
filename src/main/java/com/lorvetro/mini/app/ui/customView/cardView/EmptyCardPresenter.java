/*
 * Presenter shared by AbstractCardView cards. It holds the feed item given at construction and the
 * activity, and is injected through the application's ad component when built.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class EmptyCardPresenter extends CardViewModelBase<EmptyCardContract> {

    FeedItem dataSource;

    public EmptyCardPresenter(EmptyCardContract emptyCardView, BaseVideoActivity activity) {
        super(emptyCardView, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
        this.activity = activity;
    }

    public void onDestroy()
    {
        Logger.log();
    }
}
