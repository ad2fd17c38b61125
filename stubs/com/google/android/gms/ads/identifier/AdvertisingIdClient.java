package com.google.android.gms.ads.identifier;

import android.content.Context;

/**
 * Stand-in for the Google Play services AdvertisingIdClient (the advertising-id service is not
 * rebuilt here): answers as the service does for a user who opted out of ad personalisation, with
 * the all-zero id and limit-ad-tracking on.
 */
public class AdvertisingIdClient {
    private static final String ZERO_ID = "00000000-0000-0000-0000-000000000000";

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(ZERO_ID, true);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
