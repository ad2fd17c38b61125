/*
 * Presenter for the relevancy hint fragment: it exposes two observable flags for data binding and
 * a goBack that forwards to the host activity's back handling, while onViewReady does nothing.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.app.Activity;
import android.content.Context;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.ui.base.ActivityViewModel;

public class RelevancyPresenter extends ActivityViewModel<RelevancyActivityHost> {
    public final android.databinding.ObservableBoolean optionsVisibility = new android.databinding.ObservableBoolean();

    public final android.databinding.ObservableBoolean selectionState = new android.databinding.ObservableBoolean();

    /**
     * Package-private so RelevancyPresenterInjector can assign it; RelevancyPugmarkFragment reads
     * its tenant language.
     */
    AppPreferences controller;

    AnalyticsManager analytics;


    public RelevancyPresenter(RelevancyActivityHost view, Context c, Activity a) {
        super(view, c, a);

        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void onViewReady() {
    }

    public void goBack() {
        view.getHostActivity().onBackPressed();
    }
}
