/*
 * Looks up the device advertising ID off the main thread by reflection and, when a non-empty ID
 * comes back, hands it to both the AnalyticsManager and the AppPreferences it was built with.
 * Nothing is reported if the lookup fails.
 */
package com.lorvetro.mini.app.cache;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.lorvetro.mini.app.analytics.AnalyticsManager;

import java.lang.reflect.Method;

@SuppressWarnings({"ResultOfMethodCallIgnored", "Convert2MethodRef"})
public class AdvertisingIdLoader {

    private final AppPreferences callback;
    private final AnalyticsManager store;

    public AdvertisingIdLoader(AppPreferences callback, AnalyticsManager store) {
        this.callback = callback;
        this.store = store;
    }

    public void fetchAdvertisingId(Context context) {
        Observable.fromCallable(() -> {
            // Stays empty when any reflective step throws, so the filter below drops it and
            // neither consumer is called.
            String adId = "";
            try {
                Class<?> cls = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                Method method = cls.getMethod("getAdvertisingIdInfo", Context.class);
                Object infoObj = method.invoke(null, context);
                adId = (String) infoObj.getClass().getMethod("getId").invoke(infoObj);
            } catch (Exception e) {
                // Do nothing, unable to get id
            }
            return adId;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).filter(s -> !TextUtils.isEmpty(s)).onErrorResumeNext(Observable.empty()).subscribe(s -> {
            store.setUserId(s);
            callback.setAdvertisingId(s);
        });
    }

}
