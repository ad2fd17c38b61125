/*
 * Static setter that stores an AppPreferences in a BaseViewModel's package-visible presenter
 * field.
 */
package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class PresenterBinder<N>{
    public static <N> void setPresenter(BaseViewModel<N> viewModel, AppPreferences appPreferences){
        viewModel.presenter =appPreferences;
    }
}
