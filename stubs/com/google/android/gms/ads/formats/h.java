package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeContentAd under its shrunk name h (ads are not
 * rebuilt here).
 */
public abstract class h extends NativeContentAd {

    /**
     * OnContentAdLoadedListener
     */
    public interface a_2 {
        void a(h ad);
    }
}
