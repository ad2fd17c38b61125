/*
 * Sets a WebViewPresenter's package-private preferences field from outside the presenter.
 */
package com.lorvetro.mini.app.ui.customView.webview;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class WebViewPresenterInjector {

    public static void setConfig(WebViewPresenter presenter, AppPreferences config) {
        presenter.appConfig = config;
    }

}
