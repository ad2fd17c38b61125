/*
 * Presenter behind CustomWebView: holds the close listener and the preferences the view reads for
 * its user agent and external-link switch. Preferences come from the app's injection component at
 * construction, or from WebViewPresenterInjector. Back taps notify the close listener, and forward
 * taps toggle the view's menu.
 */
package com.lorvetro.mini.app.ui.customView.webview;

import android.content.Context;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.ui.base.RelativeLayoutViewModel;
import com.lorvetro.mini.app.ui.customView.HandlerPresenter;

public class WebViewPresenter extends RelativeLayoutViewModel<WebViewContract> {
    /**
     * Optional; notifyClose does nothing while it is null.
     */
    HandlerPresenter.DismissListener closeListener;
    AppPreferences appConfig;

    public WebViewPresenter(WebViewContract contract, Context context) {
        super(contract, context);
        // Injection runs in the constructor, so appConfig is filled before the view configures its
        // WebView settings.
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    void notifyClose(){
        if(closeListener != null){
            closeListener.onDismiss();
        }
    }

    public void onBackClicked(){
        notifyClose();
    }

    /**
     * The overflow menu is anchored to the forward button, so a tap on it opens or closes the menu.
     */
    public void onForwardClicked(){
        view.toggleMenu();
    }

    /**
     * Closing is never refused.
     */
    public boolean isCloseAllowed(){
        return true;
    }

    public void initLog() {
        Logger.logInfo("WebViewPresenter", "initLog");
    }
}
