package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's VideoOptions (ads are not rebuilt here): whether video
 * ads start muted. No stand-in ad plays video, so the choice is not kept.
 */
public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        /**
         * setStartMuted
         */
        public Builder a(boolean startMuted) {
            // The flag is dropped here, unlike the SDK, whose options keep it.
            return this;
        }

        /**
         * build
         */
        public VideoOptions a() {
            return new VideoOptions();
        }
    }
}
