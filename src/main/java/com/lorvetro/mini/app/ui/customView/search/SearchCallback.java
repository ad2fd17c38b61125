/*
 * Single-method callback through which the presenter asks its view to reload its data.
 */
package com.lorvetro.mini.app.ui.customView.search;

public interface SearchCallback {
    void refreshData();
}
