package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.j;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeCustomTemplateAd under its shrunk name i (ads are
 * not rebuilt here): the shrunk accessors the app calls, with the named ones answered through
 * them.
 */
public interface i extends NativeCustomTemplateAd {

    /**
     * getText: the text asset with this name, or null.
     */
    CharSequence a(String assetName);

    /**
     * getVideoController
     */
    j a();

    /**
     * getVideoMediaView
     */
    com.google.android.gms.ads.formats.b_2 b();

    /**
     * performClick
     */
    default void b(String assetName) {
        performClick(assetName);
    }

    /**
     * getCustomTemplateId
     */
    String c();

    /**
     * recordImpression
     */
    void d();

    @Override
    default VideoController getVideoController() {
        return a();
    }

    @Override
    default MediaView getVideoMediaView() {
        return b();
    }

    /**
     * OnCustomClickListener: a click on the named asset.
     */
    interface a_2 {
        void a(i ad, String assetName);
    }

    /**
     * OnCustomTemplateAdLoadedListener
     */
    interface b_2 {
        void a(i ad);
    }
}
