/*
 * Abstract view model that adds a package-visible AppPreferences field named presenter, which
 * PresenterBinder assigns and BaseBindingActivity reads for the tenant.
 */
package com.lorvetro.mini.app.ui.activities;

import android.content.Context;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.ui.base.AbstractViewModel;

public abstract class BaseViewModel<N> extends AbstractViewModel<N> {

    AppPreferences presenter;


    public BaseViewModel(N navigator, Context context) {
        super(navigator, context);
    }
}
