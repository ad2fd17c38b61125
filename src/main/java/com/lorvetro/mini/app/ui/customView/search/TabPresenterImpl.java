/*
 * View model for a tab view that adds nothing to its base class except requesting injection from
 * the application component when it is constructed.
 */
package com.lorvetro.mini.app.ui.customView.search;

import android.content.Context;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.ui.base.LinearLayoutViewModel;

public class TabPresenterImpl extends LinearLayoutViewModel<TabViewContract> {

    public TabPresenterImpl(TabViewContract listener, Context context) {
        super(listener, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }
}
