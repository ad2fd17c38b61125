/*
 * Assigns the preferences dependency directly into the presenter's package-private field, so it
 * must share the presenter's package.
 */
package com.lorvetro.mini.app.ui.fragments;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class FullStoryPresenterInjector {

    public static void inject(FullStoryPresenter fullStoryPresenter,
                              AppPreferences dataSource) {
        fullStoryPresenter.dataSource = dataSource;
    }
}
