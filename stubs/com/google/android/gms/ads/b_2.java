package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;

/**
 * Stand-in for the Google Mobile Ads SDK's AdLoader under its shrunk name b_2 (ads are not rebuilt
 * here): the same no-fill loader as {@link AdLoader}, with a builder whose calls keep the shrunk
 * type.
 */
public class b_2 extends AdLoader {

    b_2(a_2 builder) {
        super(builder);
    }

    /**
     * AdLoader.Builder under its shrunk name.
     */
    public static class a_2 extends AdLoader.Builder {

        public a_2(Context context, String adUnitId) {
            super(context, adUnitId);
        }

        @Override
        public a_2 a(com.google.android.gms.ads.a_2 listener) {
            super.a(listener);
            return this;
        }

        @Override
        public a_2 a(NativeAdOptions options) {
            super.a(options);
            return this;
        }

        @Override
        public a_2 a(String templateId, com.google.android.gms.ads.formats.i.b_2 loadedListener,
                     com.google.android.gms.ads.formats.i.a_2 clickListener) {
            super.a(templateId, loadedListener, clickListener);
            return this;
        }

        @Override
        public b_2 a() {
            return new b_2(this);
        }
    }
}
