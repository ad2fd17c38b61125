/*
 * Lets injection code set a VideoCardContent's ad manager field.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;

/**
 * Sets VideoCardContent's package-private ad manager from outside the class, for use by injection
 * code.
 */
public final class VideoCardContentInjector {
    public static void injectActionHandler(VideoCardContent content, FullPageAdsManager actionHandler) {
        // Overwrites any manager that was already injected.
        content.actionHandler = actionHandler;
    }
}
