package com.google.android.gms.ads.formats;

import android.net.Uri;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAd (ads are not rebuilt here): the base of the
 * native ad formats. The stand-in loaders deliver only the ads a test hands to AdLoader.
 */
public abstract class NativeAd {

    /**
     * An image asset of a native ad.
     */
    public abstract static class Image {

        public abstract Uri getUri();
    }
}
