package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest (ads are not rebuilt here): a request without
 * targeting, which the stand-in loaders answer with no fill.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * build
         */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
