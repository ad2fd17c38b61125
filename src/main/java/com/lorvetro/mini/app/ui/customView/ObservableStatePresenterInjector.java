/*
 * Static setter that writes the preferences into an ObservableStatePresenter's package-private
 * field.
 */
package com.lorvetro.mini.app.ui.customView;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class ObservableStatePresenterInjector {

    public static void injectAdManager(ObservableStatePresenter instance, AppPreferences adManager) {
        instance.adManager = adManager;
    }
}
