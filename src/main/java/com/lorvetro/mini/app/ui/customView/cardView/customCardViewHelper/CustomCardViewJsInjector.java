/*
 * Sets the package-private injected fields of a CustomCardViewJSInterface from outside the class,
 * one field per method; each setter replaces the value the constructor's inject call assigned.
 */
package com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper;

import com.google.gson.Gson;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;

public final class CustomCardViewJsInjector {
    public static void setAnalytics(CustomCardViewJSInterface instance, AnalyticsManager analytics) {
            instance.analytics = analytics;
        }

    public static void setGson(CustomCardViewJSInterface instance, Gson gson) {
            instance.gson = gson;
        }

    public static void setDeviceInfo(CustomCardViewJSInterface instance, AppPreferences deviceInfo) {
            instance.deviceInfo = deviceInfo;
        }
}
