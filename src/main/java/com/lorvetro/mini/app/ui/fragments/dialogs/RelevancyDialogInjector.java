/*
 * Assigns a RelevancyDialog's settings field from outside, which applyTheme later reads.
 */
package com.lorvetro.mini.app.ui.fragments.dialogs;

import com.lorvetro.mini.app.cache.AppPreferences;

public final class RelevancyDialogInjector {


    public static void setSettings(RelevancyDialog instance, AppPreferences settings) {
        instance.settings = settings;
    }
}
