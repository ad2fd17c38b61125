package com.appsflyer;

import android.content.Context;

/**
 * Stand-in for the AppsFlyer attribution SDK (an ad-attribution service, not rebuilt here): it
 * sends nothing.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The token is dropped, where the real SDK hands it to AppsFlyer for uninstall measurement.
     */
    public void updateServerUninstallToken(Context context, String token) {
    }
}
