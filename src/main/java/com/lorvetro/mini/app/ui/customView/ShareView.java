/*
 * Callbacks ShareViewModel uses to toggle its buttons and close the view.
 */
package com.lorvetro.mini.app.ui.customView;

public interface ShareView {
    void setButtonsEnabled(boolean enabled, boolean delay);

    void close();
}
