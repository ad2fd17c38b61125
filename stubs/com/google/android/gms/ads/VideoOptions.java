package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's VideoOptions (ads are not rebuilt here): whether video
 * ads start muted.
 */
public final class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(Builder builder) {
        this.startMuted = builder.startMuted;
    }

    public static final class Builder {
        private boolean startMuted = true;

        /**
         * setStartMuted
         */
        public Builder a(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        /**
         * build
         */
        public VideoOptions a() {
            return new VideoOptions(this);
        }
    }
}
