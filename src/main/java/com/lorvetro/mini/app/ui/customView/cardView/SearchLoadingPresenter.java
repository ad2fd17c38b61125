/*
 * Holds the SearchLoadingItem that SearchLoadingCard reads to pick its panel.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.item.SearchLoadingItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class SearchLoadingPresenter extends CardViewModelBase<SearchLoadingView> {

    public SearchLoadingPresenter(SearchLoadingView view, BaseVideoActivity activity) {
        super(view, activity);
        InShortsApp.getInstance()
            .getAdComponent()
            .inject(this);
    }

    /**
     * Set by SearchLoadingCard's constructor and read on every updateContent and canShow.
     */
    SearchLoadingItem model2;

    public void onDestroy() {
        Logger.logDestroy();
    }

}
