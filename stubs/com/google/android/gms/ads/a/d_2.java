package com.google.android.gms.ads.a;

/**
 * Stand-in for the Google Mobile Ads SDK's PublisherAdRequest (doubleclick, shrunk name d_2; ads
 * are not rebuilt here): a request without targeting, which the stand-in loaders answer with no
 * fill.
 */
public final class d_2 {

    private d_2() {
    }

    /**
     * PublisherAdRequest.Builder
     */
    public static final class a_2 {

        /**
         * build
         */
        public d_2 a() {
            return new d_2();
        }
    }
}
