/*
 * Presenter for the full-story hint that plays the view's entrance or exit only when the matching
 * observable flag is set. The fragment's entrance clears enterRequested and sets exitRequested, so
 * afterwards only exit requests get through.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.app.Activity;
import android.content.Context;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.ui.base.ActivityViewModel;

public class FullStoryPresenter extends ActivityViewModel<PugmarkView2> {

    /**
     * Set by the injection call in the constructor; the fragment reads the tenant language from it
     * when it sets up its views.
     */
    AppPreferences dataSource;

    public final android.databinding.ObservableBoolean enterRequested = new android.databinding.ObservableBoolean();
    public final android.databinding.ObservableBoolean exitRequested = new android.databinding.ObservableBoolean();

    public FullStoryPresenter(PugmarkView2 view, Context context, Activity activity) {
        super(view,context,activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    @Override
    public void init() {
        super.init();
    }

    public void checkEnter() {
        if (enterRequested.get()) {
            view.animateIn();
        }
    }

    /**
     * Returns true whether or not the view was asked to exit.
     */
    public boolean checkExit() {
        if (exitRequested.get()) {
            view.handleBackPress();
        }
        return true;
    }


}
