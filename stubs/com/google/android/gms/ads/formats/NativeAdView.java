package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAdView (ads are not rebuilt here): the frame a
 * native ad is shown in. It sends no impressions or clicks, so it keeps neither the asset views
 * registered with it nor the ad set on it.
 */
public abstract class NativeAdView extends FrameLayout {

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad, unlike the SDK, which tracks it.
     */
    public void setNativeAd(NativeAd ad) {
    }
}
