/*
 * Handles the share card's action: it tags the share source, starts the share flow for the
 * activity, and records in preferences that the app was shared.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.share.IntentUtils;

public class ShareUsPresenter extends CardViewModelBase<ShareUsView> {

    /**
     * share dereferences this, so it must be set, for example through
     * ShareUsPresenterHelper.bindShareInfo, before share is called.
     */
    AnalyticsManager analytics;

    public ShareUsPresenter(ShareUsView view, BaseVideoActivity activity) {
        super(view, activity);
        InShortsApp.getInstance()
            .getAdComponent()
            .inject(this);
    }

    public void onDestroy() {
        Logger.logDestroy();
    }

    public void share() {
        // The source is recorded before the share flow starts, so the shareContent call can read
        // it from the same manager.
        analytics.setShareSource("card");
        IntentUtils.shareContent(activity, prefs, analytics);
        prefs.setHasSharedApp(true);
    }

}
