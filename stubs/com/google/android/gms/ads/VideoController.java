package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's VideoController (ads are not rebuilt here): the video
 * side of a loaded ad. The stand-in loaders deliver only the ads a test hands to AdLoader.
 */
public abstract class VideoController {

    public abstract boolean hasVideoContent();
}
