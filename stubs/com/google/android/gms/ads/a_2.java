package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdListener (shrunk name a_2; ads are not rebuilt here):
 * the callbacks an ad loader reports to. Both do nothing unless the app overrides them.
 */
public abstract class a_2 {

    /**
     * onAdFailedToLoad: the stand-in loaders always call this with the no-fill code 3.
     */
    public void a(int errorCode) {
    }

    /**
     * onAdClosed: called when the user comes back from an opened ad; no ad ever opens here.
     */
    public void e() {
    }
}
