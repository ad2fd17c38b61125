/*
 * Loads stack ads for one bottom bar configuration through two separate loaders built the same
 * way: one for the main ad unit and one for the notification ad unit. Each loader has its own busy
 * flag, so a main load and a notification load can be in flight together. Results are wrapped in
 * BottomBarAdData stamped with their ad unit and expiry, then passed to StackAdsManager along with
 * the forNotification flag that tells which request they answer.
 */
package com.lorvetro.mini.app.fullpageads;

import android.content.Context;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.formats.d_2;
import com.google.android.gms.ads.formats.i;
import com.lorvetro.mini.app.ads.slot.BottomBarAdData;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.network.models.config.BottomBarDfp;
import com.lorvetro.mini.app.share.Logger;

public class StackAdLoader {

    private StackAdsManager stackAdsManager;
    private BottomBarDfp bottomBarDfp;
    /**
     * Built once in the constructor and reused for every request on the main unit;
     * notificationAdLoader does the same for the notification unit.
     */
    private b_2 adLoader;
    private b_2 notificationAdLoader;
    /**
     * Guards against overlapping requests on the same unit. Set before a request is sent and
     * cleared by the matching loaded or failed callback, or when sending throws.
     */
    private boolean loading;
    private boolean notificationLoading;

    StackAdLoader(InShortsApp app, StackAdsManager stackAdsManager, BottomBarDfp bottomBarDfp) {
        this.stackAdsManager = stackAdsManager;
        this.bottomBarDfp = bottomBarDfp;
        this.adLoader = buildAdLoader(app, bottomBarDfp, bottomBarDfp.getAdUnit(), false);
        this.notificationAdLoader = buildAdLoader(app, bottomBarDfp, bottomBarDfp.getNotificationAdUnit(), true);
    }

    /**
     * The listeners are created with adUnit and forNotification, so each callback reports which
     * unit answered without the loader tracking it. One template listener is registered for every
     * template name in the configuration.
     */
    private b_2 buildAdLoader(Context context, BottomBarDfp bottomBarDfp, String adUnit, boolean forNotification) {
        b_2.a_2 builder = new b_2.a_2(context, adUnit)
                .a(new StackAdListener(this, adUnit, forNotification))
                .a(new d_2.a_2().a(1).a(true).b(false).b(3).a());
        for (String template : bottomBarDfp.getTemplates()) {
            builder.a(template, new StackTemplateListener(this, adUnit, forNotification), null);
        }
        return builder.a();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isNotificationLoading() {
        return notificationLoading;
    }

    void requestAd() {
        try {
            if (!loading) {
                loading = true;
                // A new request with no extra options is built on each call. The main and
                // notification paths differ only in which loader and which flag they use.
                com.google.android.gms.ads.a.d_2 adRequest = new com.google.android.gms.ads.a.d_2.a_2().a();
                adLoader.a(adRequest);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("StackAdLoader", "exception in requestAd", e);
            loading = false;
        }
    }

    void requestNotificationAd() {
        try {
            if (!notificationLoading) {
                notificationLoading = true;
                com.google.android.gms.ads.a.d_2 adRequest = new com.google.android.gms.ads.a.d_2.a_2().a();
                notificationAdLoader.a(adRequest);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("StackAdLoader", "exception in requestAdForNotification", e);
            notificationLoading = false;
        }
    }

    private BottomBarAdData buildStackAd(i nativeAd, String adUnitId) {
        long ts = System.currentTimeMillis();
        // The expiry comes from the configuration's refresh interval. For example, a 300000
        // interval on an ad loaded at 0 gives 300000, after which the manager stops counting or
        // handing out that ad.
        long expiresAt = ts + bottomBarDfp.getRefreshInterval();
        return new BottomBarAdData(bottomBarDfp, adUnitId, ts, expiresAt, false, null, nativeAd);
    }

    /**
     * Only the flag of the unit that answered is cleared, and this happens before the manager is
     * called, so the manager can request the next main ad at once.
     */
    void onAdLoaded(i nativeAd, String adUnitId, boolean forNotification) {
        if (forNotification) {
            notificationLoading = false;
        } else {
            loading = false;
        }
        BottomBarAdData bottomBarAdData = buildStackAd(nativeAd, adUnitId);
        stackAdsManager.onAdLoaded(this, bottomBarAdData, adUnitId, forNotification);
    }

    void onAdFailed(int errorCode, boolean forNotification) {
        if (forNotification) {
            notificationLoading = false;
        } else {
            loading = false;
        }
        // The error code is not passed on; the manager only learns which unit failed.
        stackAdsManager.onAdLoadFailed(this, forNotification);
    }

    void onAdDismissed() {
        stackAdsManager.onAdsCleared();
    }

    /**
     * Every template listener forwards every ad it receives as a successful load for its own unit.
     */
    private static class StackTemplateListener implements i.b_2 {
        private StackAdLoader loader;
        private String adUnitId;
        private boolean notificationUnit;

        StackTemplateListener(StackAdLoader loader, String adUnitId, boolean notificationUnit) {
            this.loader = loader;
            this.adUnitId = adUnitId;
            this.notificationUnit = notificationUnit;
        }

        @Override
        public void a(i nativeAd) {
            loader.onAdLoaded(nativeAd, adUnitId, notificationUnit);
        }
    }

    /**
     * Failures go to onAdFailed for this listener's unit. The stored adUnitId is not used by
     * either override.
     */
    private static class StackAdListener extends a_2 {
        private StackAdLoader loader;
        private String adUnitId;
        private boolean notificationUnit;

        StackAdListener(StackAdLoader loader, String adUnitId, boolean notificationUnit) {
            this.loader = loader;
            this.adUnitId = adUnitId;
            this.notificationUnit = notificationUnit;
        }

        @Override
        public void a(int errorCode) {
            loader.onAdFailed(errorCode, notificationUnit);
        }

        @Override
        public void e() {
            loader.onAdDismissed();
        }
    }
}
