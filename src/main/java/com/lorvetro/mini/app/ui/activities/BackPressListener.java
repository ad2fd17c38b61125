/*
 * Callback pair that a screen presenter uses to report page selection and back presses.
 */
package com.lorvetro.mini.app.ui.activities;

public interface BackPressListener {
    void onPageSelected(int sourceId );
    void onBackPressed();
}
