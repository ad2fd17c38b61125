package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeContentAd (ads are not rebuilt here): the assets
 * of a content ad, under the shrunk getter names the app calls. Values the advertiser left out are
 * null.
 */
public abstract class NativeContentAd extends c_2 {

    /**
     * getHeadline
     */
    public abstract CharSequence b();

    /**
     * getImages
     */
    public abstract List<NativeAd.Image> c();

    /**
     * getBody
     */
    public abstract CharSequence d();

    /**
     * getLogo
     */
    public abstract NativeAd.Image e();

    /**
     * getCallToAction
     */
    public abstract CharSequence f();

    /**
     * getAdvertiser
     */
    public abstract CharSequence g();
}
