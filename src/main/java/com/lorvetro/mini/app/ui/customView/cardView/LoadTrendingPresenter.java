/*
 * Holds the trending-loading card's state: the LoadingTrendingItem, an observable copy of its
 * state for the layout, and an optional retry callback that the card sets.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.databinding.ObservableField;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.item.LoadingTrendingItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class LoadTrendingPresenter extends CardViewModelBase<LoadTrendingView> {

    public LoadTrendingPresenter(LoadTrendingView view, BaseVideoActivity activity) {
        super(view, activity);
        InShortsApp.getInstance()
            .getAdComponent()
            .inject(this);
    }

    public final ObservableField<LoadingTrendingItem.TrendingState> stateLiveData = new ObservableField<>();
    LoadingTrendingItem trendingModel;

    LoadTrendingPresenter.Callback callback;

    public interface Callback {

        void onRetry();
    }

    @Override
    public void init() {
        super.init();
        // Requires trendingModel to be set first, which the card's constructor does.
        stateLiveData.set(trendingModel.getState());
    }

    /**
     * Marks both the observable field and the item as loading before calling back, so a later init
     * or loadStories reads loading rather than the earlier state. With a null callback nothing
     * else happens.
     */
    public void requestLoad() {
        stateLiveData.set(LoadingTrendingItem.TrendingState.STATE_LOADING);
        trendingModel.setState(LoadingTrendingItem.TrendingState.STATE_LOADING);
        if (callback != null) {
            callback.onRetry();
        }
    }

    public void onDestroy() {
        Logger.logDestroy();
    }
}
