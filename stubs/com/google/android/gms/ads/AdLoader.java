package com.google.android.gms.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.g_2;
import com.google.android.gms.ads.formats.h;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads SDK's AdLoader (ads are not rebuilt here): every load is
 * answered with "no fill". After a load call the ad listener given to the builder receives
 * onAdFailedToLoad(3) on the main thread, asynchronously; no ad is delivered to the format
 * listeners, unless a test has handed an ad for that ad unit through {@link #fillNextTemplateAd}
 * or {@link #fillNextAppInstallAd}: then the next load of that unit takes it, and delivers it,
 * on the main thread, to the listener the loader registered for its format (a template ad only
 * when its template id was registered), or answers no fill when there is none. A test's
 * {@link #failNextLoad} makes the next load of a unit fail with the error code it gives.
 */
public class AdLoader {
    /**
     * The SDK's AdRequest.ERROR_CODE_NO_FILL.
     */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final String adUnitId;
    private final com.google.android.gms.ads.a_2 adListener;
    private final g_2.a_2 appInstallAdListener;
    private final Map<String, com.google.android.gms.ads.formats.i.b_2> templateListeners;
    private final Context context;

    /**
     * Ads a test handed over, per ad unit, each taken by one load of that unit.
     */
    private static final Map<String, Deque<Object>> FILLS = new HashMap<>();

    protected AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.adListener = builder.adListener;
        this.appInstallAdListener = builder.appInstallAdListener;
        this.templateListeners = Collections.unmodifiableMap(new LinkedHashMap<>(builder.templateListeners));
    }

    /**
     * loadAd(AdRequest): answered with no fill.
     */
    public void a(AdRequest request) {
        // Unlike the SDK, the request is ignored: no targeting or test-device setting changes the
        // answer.
        load();
    }

    /**
     * loadAd(PublisherAdRequest): answered with no fill.
     */
    public void a(com.google.android.gms.ads.a.d_2 request) {
        load();
    }

    /**
     * Test hook: the next load of this ad unit is filled with a custom-template ad with these text
     * assets (an image asset is its URL as text), with video content when video is true.
     */
    public static synchronized void fillNextTemplateAd(String adUnitId, String templateId,
                                                       Map<String, String> texts, boolean video) {
        queue(adUnitId).add(new TemplateAd(templateId, new HashMap<>(texts), video));
    }

    /**
     * Test hook: the next load of this ad unit is filled with an app-install ad with these assets;
     * a null one is left out, as the advertiser may.
     */
    public static synchronized void fillNextAppInstallAd(String adUnitId, String headline, String body,
                                                         String callToAction, Uri icon, Uri image,
                                                         Double starRating, String price) {
        queue(adUnitId).add(new AppInstallAd(headline, body, callToAction, icon, image, starRating, price));
    }

    /**
     * Test hook: the next load of this ad unit fails with this error code instead of no fill.
     */
    public static synchronized void failNextLoad(String adUnitId, int errorCode) {
        queue(adUnitId).add(errorCode);
    }

    private static Deque<Object> queue(String adUnitId) {
        Deque<Object> queue = FILLS.get(adUnitId);
        if (queue == null) {
            queue = new ArrayDeque<>();
            FILLS.put(adUnitId, queue);
        }
        return queue;
    }

    private void load() {
        final Object ad;
        synchronized (AdLoader.class) {
            // Each load takes at most one handed entry, first handed first taken, from the queue
            // shared by every loader of this unit; a template ad whose id has no listener here, or
            // an app-install ad without one, is used up and answered as no fill.
            ad = queue(adUnitId).poll();
        }
        final com.google.android.gms.ads.formats.i.b_2 templateListener =
                ad instanceof TemplateAd ? templateListeners.get(((TemplateAd) ad).templateId) : null;
        if (templateListener != null) {
            ((TemplateAd) ad).mediaView = ((TemplateAd) ad).video ? new com.google.android.gms.ads.formats.b_2(context) : null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    templateListener.a((TemplateAd) ad);
                }
            });
        } else if (ad instanceof AppInstallAd && appInstallAdListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    appInstallAdListener.a((AppInstallAd) ad);
                }
            });
        } else {
            postFailure(ad instanceof Integer ? (Integer) ad : ERROR_CODE_NO_FILL);
        }
    }

    private void postFailure(final int errorCode) {
        final com.google.android.gms.ads.a_2 listener = adListener;
        // Without a listener from withAdListener, a failed load leaves no trace at all.
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a(errorCode);
                }
            });
        }
    }

    /**
     * Collects the ad unit and the listeners of one loader.
     */
    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private com.google.android.gms.ads.a_2 adListener;
        private g_2.a_2 appInstallAdListener;
        private final Map<String, com.google.android.gms.ads.formats.i.b_2> templateListeners = new LinkedHashMap<>();

        public Builder(Context context, String adUnitId) {
            this.context = context;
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
         * withNativeAdOptions; the options are not kept.
         */
        public Builder a(NativeAdOptions options) {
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
         * forContentAd; no content ad is ever handed over, so it is not kept.
         */
        public Builder a(h.a_2 listener) {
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

    /**
     * A custom-template ad a test handed over: its text assets, and video content if asked for.
     * Clicks and impressions go nowhere.
     */
    private static final class TemplateAd implements com.google.android.gms.ads.formats.i {
        final String templateId;
        final Map<String, String> texts;
        final boolean video;
        com.google.android.gms.ads.formats.b_2 mediaView;

        TemplateAd(String templateId, Map<String, String> texts, boolean video) {
            this.templateId = templateId;
            this.texts = texts;
            this.video = video;
        }

        @Override
        public CharSequence a(String assetName) {
            return texts.get(assetName);
        }

        @Override
        public j a() {
            return new j() {
                @Override
                public boolean hasVideoContent() {
                    return video;
                }

                @Override
                public float c() {
                    // The SDK reports the video's own aspect ratio; here any video is 16:9, about
                    // 1.78, and no video gives 0.
                    return video ? 16f / 9f : 0f;
                }
            };
        }

        @Override
        public com.google.android.gms.ads.formats.b_2 b() {
            return mediaView;
        }

        @Override
        public String c() {
            return templateId;
        }

        @Override
        public void d() {
        }

        /**
         * Unlike the SDK, a click opens nothing and reaches no listener.
         */
        @Override
        public void performClick(String assetName) {
        }
    }

    /**
     * An app-install ad a test handed over.
     */
    private static final class AppInstallAd extends g_2 {
        private final CharSequence headline;
        private final CharSequence body;
        private final CharSequence callToAction;
        private final NativeAd.Image icon;
        private final List<NativeAd.Image> images;
        private final Double starRating;
        private final CharSequence price;

        AppInstallAd(String headline, String body, String callToAction, Uri icon, Uri image, Double starRating, String price) {
            this.headline = headline;
            this.body = body;
            this.callToAction = callToAction;
            this.icon = icon == null ? null : new UriImage(icon);
            // An ad handed without an image has an empty image list rather than null.
            this.images = image == null ? Collections.<NativeAd.Image>emptyList()
                    : Collections.<NativeAd.Image>singletonList(new UriImage(image));
            this.starRating = starRating;
            this.price = price;
        }

        @Override
        public CharSequence getHeadline() {
            return headline;
        }

        @Override
        public List<NativeAd.Image> getImages() {
            return images;
        }

        @Override
        public CharSequence getBody() {
            return body;
        }

        @Override
        public NativeAd.Image getIcon() {
            return icon;
        }

        @Override
        public CharSequence getCallToAction() {
            return callToAction;
        }

        @Override
        public Double getStarRating() {
            return starRating;
        }

        @Override
        public CharSequence getPrice() {
            return price;
        }
    }

    private static final class UriImage extends NativeAd.Image {
        private final Uri uri;

        UriImage(Uri uri) {
            this.uri = uri;
        }

        @Override
        public Uri getUri() {
            return uri;
        }
    }
}
