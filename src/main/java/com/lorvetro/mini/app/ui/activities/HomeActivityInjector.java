/*
 * Hands an AppPreferences instance to HomeActivity by writing its package-visible appSettings
 * field directly.
 */
package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class HomeActivityInjector {
    public static void injectSettings(HomeActivity homeActivity, AppPreferences appSettings) {
        homeActivity.appSettings = appSettings;
    }
}
