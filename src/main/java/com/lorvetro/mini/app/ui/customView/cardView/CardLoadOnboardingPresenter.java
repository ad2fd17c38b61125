/*
 * Drives the load-onboarding card. The shared LoadOnboardingItem holds the real state, and
 * stateLiveData mirrors it for binding. User actions go through setState, which writes both and
 * then calls back into the view to redraw. A reload marks the card as loading and then asks the
 * repository to refresh.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.content.Intent;
import android.provider.Settings;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.repository.NewsRepository2;
import com.lorvetro.mini.app.feed.item.LoadMoreItem;
import com.lorvetro.mini.app.feed.item.LoadMoreItem.LoadMoreState;
import com.lorvetro.mini.app.feed.item.LoadOnboardingItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public class CardLoadOnboardingPresenter extends CardViewModelBase<CardLoadOnboardingContract> {

    /**
     * Bindable copy of the state; stateHolder stays the source of truth, and updateState re-copies
     * from it.
     */
    public final android.databinding.ObservableField<LoadMoreItem.LoadMoreState> stateLiveData = new android.databinding.ObservableField<>();
    /**
     * Repository used by loadMore, assigned through CardPresenterInjector.setLoader or injection;
     * refreshNews fails if it is unset.
     */
    NewsRepository2 loader;
    LoadOnboardingItem stateHolder;

    public CardLoadOnboardingPresenter(CardLoadOnboardingContract view, BaseVideoActivity baseVideoActivity) {
        super(view, baseVideoActivity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public void init() {
        super.init();
        // Requires stateHolder to be assigned already, as the view's constructor does; otherwise
        // this throws.
        stateLiveData.set(stateHolder.getState());
    }

    // Opens the system settings when offline, otherwise loads again.
    public void onActionClick() {
        // Reads the holder rather than stateLiveData, so the decision follows the item even if the
        // observable lags.
        if ( stateHolder.getState() == LoadMoreState.STATE_NO_INTERNET) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else {
            loadMore();
        }
    }

    public void onRetry() {
        loadMore();
    }

    void loadMore() {
        // Switching to LOADING before the refresh lets the card show its shimmer while the
        // repository works.
        setState(LoadMoreState.STATE_LOADING);
        loader.refreshNews();
    }

    public void setState(LoadMoreState state) {
        // The holder must be written before view.updateState, because that method reloads
        // stateLiveData from the holder.
        stateHolder.setState(state);
        stateLiveData.set(state);
        view.updateState();
    }
}
