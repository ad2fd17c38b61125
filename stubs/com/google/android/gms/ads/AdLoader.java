package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.g_2;
import com.google.android.gms.ads.formats.h;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads SDK's AdLoader (ads are not rebuilt here): every load is
 * answered with "no fill". After a load call the ad listener given to the builder receives
 * onAdFailedToLoad(3) on the main thread, asynchronously; no ad is ever delivered to the format
 * listeners.
 */
public class AdLoader {
    /**
     * The SDK's AdRequest.ERROR_CODE_NO_FILL.
     */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final String adUnitId;
    private final com.google.android.gms.ads.a_2 adListener;
    private final NativeAdOptions nativeAdOptions;
    private final g_2.a_2 appInstallAdListener;
    private final h.a_2 contentAdListener;
    private final Map<String, com.google.android.gms.ads.formats.i.b_2> templateListeners;

    protected AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.adListener = builder.adListener;
        this.nativeAdOptions = builder.nativeAdOptions;
        this.appInstallAdListener = builder.appInstallAdListener;
        this.contentAdListener = builder.contentAdListener;
        this.templateListeners = Collections.unmodifiableMap(new LinkedHashMap<>(builder.templateListeners));
    }

    /**
     * loadAd(AdRequest): answered with no fill.
     */
    public void a(AdRequest request) {
        postNoFill();
    }

    /**
     * loadAd(PublisherAdRequest): answered with no fill.
     */
    public void a(com.google.android.gms.ads.a.d_2 request) {
        postNoFill();
    }

    private void postNoFill() {
        final com.google.android.gms.ads.a_2 listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a(ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    /**
     * Collects the ad unit, the listeners and the options of one loader.
     */
    public static class Builder {
        private final String adUnitId;
        private com.google.android.gms.ads.a_2 adListener;
        private NativeAdOptions nativeAdOptions;
        private g_2.a_2 appInstallAdListener;
        private h.a_2 contentAdListener;
        private final Map<String, com.google.android.gms.ads.formats.i.b_2> templateListeners = new LinkedHashMap<>();

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * withAdListener
         */
        public Builder a(com.google.android.gms.ads.a_2 listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * withNativeAdOptions
         */
        public Builder a(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        /**
         * forAppInstallAd
         */
        public Builder a(g_2.a_2 listener) {
            this.appInstallAdListener = listener;
            return this;
        }

        /**
         * forContentAd
         */
        public Builder a(h.a_2 listener) {
            this.contentAdListener = listener;
            return this;
        }

        /**
         * forCustomTemplateAd; the click listener may be null. Clicks never happen here, so it is
         * not kept.
         */
        public Builder a(String templateId, com.google.android.gms.ads.formats.i.b_2 loadedListener,
                         com.google.android.gms.ads.formats.i.a_2 clickListener) {
            this.templateListeners.put(templateId, loadedListener);
            return this;
        }

        /**
         * build
         */
        public AdLoader a() {
            return new AdLoader(this);
        }
    }
}
