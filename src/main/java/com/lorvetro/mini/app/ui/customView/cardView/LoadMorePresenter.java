/*
 * Presenter behind the load-more card. It holds the LoadMoreItem whose state drives the card and
 * mirrors that state in an observable field for data binding. Taps are routed here: retry opens
 * system settings when the item is offline, and otherwise marks the item as loading, redraws the
 * card and asks the activity to refresh.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.content.Intent;
import android.databinding.ObservableField;
import android.provider.Settings;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.item.LoadMoreItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class LoadMorePresenter extends CardViewModelBase<LoadMoreView> {
    /**
     * LoadMoreCard assigns this right after construction; it is null until then.
     */
    LoadMoreItem stateProvider;
    public final ObservableField<LoadMoreItem.LoadMoreState> state = new ObservableField<>();

    public LoadMorePresenter(LoadMoreView model,
                             BaseVideoActivity activity) {
        super(model, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public void init() {
        super.init();
        state.set(stateProvider.getState());
    }

    public void onFinishedTapped() {
        if (stateProvider.getState() == LoadMoreItem.LoadMoreState.STATE_FINISHED) {
            model.register();
        }
    }

    public void onRetryTapped() {
        if (stateProvider.getState() == LoadMoreItem.LoadMoreState.STATE_NO_INTERNET) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else {
            loadMore();
        }
    }

    /**
     * The item is set to loading before updateState runs, because updateState copies the item's
     * state into the field. Swapping the two steps would overwrite the field with the old state.
     */
    public void loadMore() {
        state.set(LoadMoreItem.LoadMoreState.STATE_LOADING);
        stateProvider.setState(LoadMoreItem.LoadMoreState.STATE_LOADING);
        model.updateState();
        activity.refreshContent();
    }
}
