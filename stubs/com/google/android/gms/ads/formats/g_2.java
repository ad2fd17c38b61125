package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAppInstallAd under its shrunk name g_2 (ads are
 * not rebuilt here): the shrunk getters read the same assets as the named ones.
 */
public abstract class g_2 extends NativeAppInstallAd {

    /**
     * getHeadline
     */
    public final CharSequence b() {
        return getHeadline();
    }

    /**
     * getImages
     */
    public final List<NativeAd.Image> c() {
        return getImages();
    }

    /**
     * getBody
     */
    public final CharSequence d() {
        return getBody();
    }

    /**
     * getIcon
     */
    public final NativeAd.Image e() {
        return getIcon();
    }

    /**
     * getCallToAction
     */
    public final CharSequence f() {
        return getCallToAction();
    }

    /**
     * getStarRating
     */
    public final Double g() {
        return getStarRating();
    }

    /**
     * getPrice
     */
    public final CharSequence i() {
        return getPrice();
    }

    /**
     * OnAppInstallAdLoadedListener
     */
    public interface a_2 {
        void a(g_2 ad);
    }
}
