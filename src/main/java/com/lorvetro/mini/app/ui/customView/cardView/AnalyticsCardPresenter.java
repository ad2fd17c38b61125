/*
 * Presenter for an analytics card view; it gets its AnalyticsManager injected through the
 * application's ad component at construction. When the card is shown, it records a force-update
 * press and calls IntentUtils.openPlayStoreUpdate. When the card is hidden, it calls register on
 * its view.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.share.IntentUtils;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;

import javax.inject.Inject;

public class AnalyticsCardPresenter extends CardViewModelBase<AnalyticsCardView> {
    @Inject
    AnalyticsManager analytics;

    public AnalyticsCardPresenter(AnalyticsCardView model,
                                  BaseVideoActivity activity) {
        super(model, activity);
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    public void onCardShown() {
        analytics.trackForceUpdatePressed();
        IntentUtils.openPlayStoreUpdate(activity);
    }

    public void onCardHidden() {
        model.register();
    }
}
