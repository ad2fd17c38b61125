/*
 * Fills the package-private fields of GcmRegistrationService from outside the class: the
 * AppPreferences store, the AnalyticsManager kept in the field named settings, and the
 * GcmRegistrar used for the server calls.
 */
package com.lorvetro.mini.app.gcm;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.GcmRegistrar;

public final class GcmRegistrationInjector {
    public static void setPrefs(GcmRegistrationService service, AppPreferences prefs) {
        service.prefs = prefs;
    }

    public static void setSettings(GcmRegistrationService service, AnalyticsManager settings) {
        service.settings = settings;
    }

    public static void setRegistrationApi(GcmRegistrationService service, GcmRegistrar registrationApi) {
        service.registrationApi = registrationApi;
    }
}
