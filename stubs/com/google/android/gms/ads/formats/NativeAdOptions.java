package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAdOptions (ads are not rebuilt here): how native
 * ads are to be returned. The stand-in loaders deliver only the ads a test hands them, so no
 * option is kept.
 */
public class NativeAdOptions {

    protected NativeAdOptions(Builder builder) {
    }

    public static class Builder {

        /**
         * setImageOrientation (0 any, 1 portrait, 2 landscape)
         */
        public Builder a(int orientation) {
            // Every setter here drops its argument, unlike the SDK's builder, which stores it in
            // the built options.
            return this;
        }

        /**
         * setReturnUrlsForImageAssets
         */
        public Builder a(boolean returnUrls) {
            return this;
        }

        /**
         * setRequestMultipleImages
         */
        public Builder b(boolean multipleImages) {
            return this;
        }

        /**
         * setAdChoicesPlacement (0 top left, 1 top right, 2 bottom right, 3 bottom left)
         */
        public Builder b(int placement) {
            return this;
        }

        /**
         * setVideoOptions
         */
        public Builder a(VideoOptions options) {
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
