package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeCustomTemplateAd (ads are not rebuilt here): a
 * DFP ad built from a custom template's named assets.
 */
public interface NativeCustomTemplateAd {

    VideoController getVideoController();

    MediaView getVideoMediaView();

    /**
     * Reports a click on the named asset, which opens the ad's click-through.
     */
    void performClick(String assetName);
}
