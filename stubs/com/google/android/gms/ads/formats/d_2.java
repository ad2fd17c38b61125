package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAdOptions under its shrunk name d_2 (ads are not
 * rebuilt here), with a builder whose calls keep the shrunk type.
 */
public class d_2 extends NativeAdOptions {

    d_2(a_2 builder) {
        super(builder);
    }

    /**
     * NativeAdOptions.Builder under its shrunk name.
     */
    public static class a_2 extends NativeAdOptions.Builder {

        @Override
        public a_2 a(int orientation) {
            super.a(orientation);
            return this;
        }

        @Override
        public a_2 a(boolean returnUrls) {
            super.a(returnUrls);
            return this;
        }

        @Override
        public a_2 b(boolean multipleImages) {
            super.b(multipleImages);
            return this;
        }

        @Override
        public a_2 b(int placement) {
            super.b(placement);
            return this;
        }

        @Override
        public d_2 a() {
            return new d_2(this);
        }
    }
}
