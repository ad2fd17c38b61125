package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAd under its shrunk name c_2 (ads are not rebuilt
 * here): the common type of the install and content ads.
 */
public abstract class c_2 extends NativeAd {
}
