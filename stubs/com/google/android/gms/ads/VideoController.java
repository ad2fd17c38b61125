package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's VideoController (ads are not rebuilt here): the video
 * side of a loaded ad. No ad is ever loaded by the stand-in loaders, so none exists at run time.
 */
public abstract class VideoController {

    public abstract boolean hasVideoContent();
}
