/*
 * Sets the package-private preferences field of a SearchIntroPresenter from outside the presenter;
 * the fragment reads that field in onCreateView, so it has to be set before then.
 */
package com.lorvetro.mini.app.ui.fragments;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class SearchIntroPresenterInjector {

    public static void setPreferences(SearchIntroPresenter instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

}
