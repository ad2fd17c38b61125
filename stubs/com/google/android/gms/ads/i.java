package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's MobileAds (shrunk name i; ads are not rebuilt here).
 */
public final class i {

    private i() {
    }

    /**
     * initialize(context, appId): there is no SDK to start and the stand-in loaders need no set-up,
     * so nothing happens.
     */
    public static void a(Context context, String applicationId) {
        // intentionally nothing: no ad service is contacted
    }
}
