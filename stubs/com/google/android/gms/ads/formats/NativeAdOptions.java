package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAdOptions (ads are not rebuilt here): how native
 * ads are to be returned. The stand-in loaders keep the options but never deliver an ad.
 */
public class NativeAdOptions {
    private final int imageOrientation;
    private final boolean returnUrlsForImageAssets;
    private final boolean requestMultipleImages;
    private final int adChoicesPlacement;
    private final VideoOptions videoOptions;

    protected NativeAdOptions(Builder builder) {
        this.imageOrientation = builder.imageOrientation;
        this.returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
        this.requestMultipleImages = builder.requestMultipleImages;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.videoOptions = builder.videoOptions;
    }

    public static class Builder {
        private int imageOrientation;
        private boolean returnUrlsForImageAssets;
        private boolean requestMultipleImages;
        private int adChoicesPlacement = 1;
        private VideoOptions videoOptions;

        /**
         * setImageOrientation (0 any, 1 portrait, 2 landscape)
         */
        public Builder a(int orientation) {
            this.imageOrientation = orientation;
            return this;
        }

        /**
         * setReturnUrlsForImageAssets
         */
        public Builder a(boolean returnUrls) {
            this.returnUrlsForImageAssets = returnUrls;
            return this;
        }

        /**
         * setRequestMultipleImages
         */
        public Builder b(boolean multipleImages) {
            this.requestMultipleImages = multipleImages;
            return this;
        }

        /**
         * setAdChoicesPlacement (0 top left, 1 top right, 2 bottom right, 3 bottom left)
         */
        public Builder b(int placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        /**
         * setVideoOptions
         */
        public Builder a(VideoOptions options) {
            this.videoOptions = options;
            return this;
        }

        /**
         * build
         */
        public NativeAdOptions a() {
            return new NativeAdOptions(this);
        }
    }
}
