package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAppInstallAdView (ads are not rebuilt here): the
 * frame an app-install ad is shown in, with its asset views.
 */
public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeadlineView(View view) {
        setAssetView("headline", view);
    }

    public void setBodyView(View view) {
        setAssetView("body", view);
    }

    public void setCallToActionView(View view) {
        setAssetView("call_to_action", view);
    }

    public void setIconView(View view) {
        setAssetView("icon", view);
    }

    public void setPriceView(View view) {
        setAssetView("price", view);
    }

    public void setStarRatingView(View view) {
        setAssetView("star_rating", view);
    }

    public void setImageView(View view) {
        setAssetView("image", view);
    }
}
