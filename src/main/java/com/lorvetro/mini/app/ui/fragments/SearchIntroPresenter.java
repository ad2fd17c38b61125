/*
 * Holds the state behind the search intro overlay that SearchIntroPugmarkFragment animates.
 * showSignal and hideSignal decide whether show and hide requests reach the view, and
 * animationState is the phase value the fragment reads and writes. preferences is set through
 * SearchIntroPresenterInjector.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.app.Activity;
import android.content.Context;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.ui.base.ActivityViewModel;

public class SearchIntroPresenter extends ActivityViewModel<SearchIntroView> {
    public final android.databinding.ObservableBoolean showSignal = new android.databinding.ObservableBoolean();
    public final android.databinding.ObservableBoolean hideSignal = new android.databinding.ObservableBoolean();
    AppPreferences preferences;

    /**
     * 11 lets the fragment's showIntro start an entrance. The fragment sets 2 when an entrance
     * starts and sets 11 again on hide.
     */
    int animationState = 11;
    public SearchIntroPresenter(SearchIntroView view, Context context, Activity activity) {
        super(view, context, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    /**
     * Does nothing while showSignal is false, and playEntranceAnimation sets it to false.
     */
    public void requestShowIntro() {
        if (showSignal.get()){
            view.showIntro();
        }
    }

    /**
     * Returns true even when hideSignal blocks the hide.
     */
    public boolean requestHideIntro() {
        if (hideSignal.get()){
            view.hideIntro();
        }
        return true;
    }

}
