/*
 * Assigns an analytics manager to a ShareUsPresenter's package-private field from outside the
 * instance.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.analytics.AnalyticsManager;

public final class ShareUsPresenterHelper {

    public static void bindShareInfo(ShareUsPresenter shareUsPresenter,
        AnalyticsManager analyticsManager){
        shareUsPresenter.analytics = analyticsManager;
    }

}
