/*
 * Static setters that write the poll repository and the preferences into an AdTypePresenter's
 * package-private fields, with no null checks.
 */
package com.lorvetro.mini.app.ui.customView;

import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.PollRepository;

public final class AdTypePresenterInjector {

    public static void injectAdDataSource(AdTypePresenter instance, PollRepository adDataSource) {
        instance.adDataSource = adDataSource;
    }

    public static void injectAdManager(AdTypePresenter instance, AppPreferences adManager) {
        instance.adManager = adManager;
    }
}
