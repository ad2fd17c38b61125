/*
 * View-model base for web-backed cards. It holds the loading flag and declares the URL, placement
 * and touch settings that BaseCustomCardView reads during setup.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.databinding.ObservableBoolean;

import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

public abstract class CardViewModel extends CardViewModelBase<CardViewCallback> {
    /**
     * Set true on retry and on error by BaseCustomCardView, and cleared when a page finishes
     * without error.
     */
    public final ObservableBoolean loadingState = new ObservableBoolean(false);

    public CardViewModel(CardViewCallback callback, BaseVideoActivity activity) {
        super(callback, activity);
    }

    public void trackShown() {
        callback.register();
    }

    public void dismiss() {
        // The cast gives the null argument a Boolean type.
        activity.setRefreshing((Boolean)null);
    }

    abstract String getBaseUrl();

    abstract String getPlacement();

    abstract boolean isConsumeTouches();

    abstract boolean isConsumeVerticalTouches();

    abstract boolean isConsumeHorizontalTouches();
}
