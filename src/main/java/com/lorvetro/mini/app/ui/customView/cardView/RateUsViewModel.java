/*
 * Handles the rate card's actions, with analytics injected through the app's ad component.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.share.IntentUtils;

public class RateUsViewModel extends CardViewModelBase<RateUsView> {

    AnalyticsManager analytics;

    public RateUsViewModel(RateUsView model, BaseVideoActivity activity) {
        super(model, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    /**
     * Tracks with the source "card", opens the store rating page, then marks the app as rated in
     * prefs.
     */
    public void onRateClick() {
        analytics.trackRateApp("card");
        IntentUtils.openPlayStoreRate(activity);
        prefs.setRatedOrNot(true);
    }

    public void onDismissClick() {
        model.register();
    }
}
