/*
 * The one call a WebViewPresenter makes back to its view: open or close the overflow menu.
 */
package com.lorvetro.mini.app.ui.customView.webview;

public interface WebViewContract {
    void toggleMenu();
}
