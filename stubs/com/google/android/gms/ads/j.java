package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's VideoController under its shrunk name j (ads are not
 * rebuilt here).
 */
public abstract class j extends VideoController {

    /**
     * hasVideoContent
     */
    public final boolean b() {
        return hasVideoContent();
    }

    /**
     * getAspectRatio: width over height of the video, 0 when there is none.
     */
    public abstract float c();
}
