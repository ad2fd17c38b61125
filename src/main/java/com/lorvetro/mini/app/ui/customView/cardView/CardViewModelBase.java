/*
 * Adds the hosting activity and a preferences field to BaseViewModel. CardViewModelBinder fills in
 * the preferences after construction.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.activities.BaseViewModel;

public abstract class CardViewModelBase<N> extends BaseViewModel<N> {
    /**
     * Not set by the constructor; it stays null until bindPrefs runs.
     */
    public AppPreferences prefs;
    BaseVideoActivity activity;

    public BaseVideoActivity getActivity() {
        return activity;
    }

    public CardViewModelBase(N callback, BaseVideoActivity activity) {
        super(callback, activity);
        this.activity = activity;
    }
}
