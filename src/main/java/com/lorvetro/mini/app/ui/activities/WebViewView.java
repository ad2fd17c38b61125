/*
 * View contract for the web screen: it loads a URL and exposes the launching Intent.
 */
package com.lorvetro.mini.app.ui.activities;

import android.content.Intent;

public interface WebViewView {
    void loadUrl(String url);

    Intent getIntent();
}
