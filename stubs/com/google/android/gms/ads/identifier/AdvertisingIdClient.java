package com.google.android.gms.ads.identifier;

import android.content.Context;

/**
 * Stand-in for the Google Play services AdvertisingIdClient (the advertising-id service is not
 * rebuilt here): answers as the service does for a user who opted out of ad personalisation, with
 * the all-zero id.
 */
public class AdvertisingIdClient {
    private static final String ZERO_ID = "00000000-0000-0000-0000-000000000000";

    public static Info getAdvertisingIdInfo(Context context) {
        // Answers on any thread; the SDK throws on the main thread.
        return new Info(ZERO_ID);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
