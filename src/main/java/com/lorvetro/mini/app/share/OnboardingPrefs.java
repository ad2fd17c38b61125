/*
 * Decides and records the two ways the app sends OnePlus users to the battery-optimization list.
 * shouldPrompt and shouldShow use the application instance as their context, so they need none
 * from the caller. Both turn false for good once the app is exempt, whatever their flags say.
 * openBatteryOptimizationSettings sets the dialog flag and opens the list; markDismissed sets the
 * header flag and then calls it, so a header tap also ends the dialog.
 */
package com.lorvetro.mini.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.lorvetro.mini.app.application.InShortsApp;

/**
 * State of the OnePlus battery-optimization promotion: OnePlus phones stop optimized apps in the
 * background, which stops notifications. The app asks once with a dialog and offers a header item
 * in settings until the user has acted on it. Both apply only while the app is still optimized.
 */
public final class OnboardingPrefs {

    private static final String TAG = "OnboardingPrefs";

    /**
     * Kept in the default shared preferences, beside AppPreferences' own keys.
     */
    private static final String BATTERY_OPTIMIZATION_ASKED = "BATTERY_OPTIMIZATION_ASKED";
    private static final String BATTERY_OPTIMIZATION_HEADER_DISMISSED = "BATTERY_OPTIMIZATION_HEADER_DISMISSED";

    private OnboardingPrefs() {
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * On a OnePlus phone (Android 6.0 or later, where battery optimization exists) on which the
     * app is not yet exempt from battery optimization.
     */
    private static boolean isOptimizedOnOnePlus(Context context) {
        // The version check comes before isIgnoringBatteryOptimizations, which exists only from
        // Android 6.0, so the short-circuit keeps older phones from calling it.
        if (!"oneplus".equalsIgnoreCase(Build.MANUFACTURER)
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not optimized, so nothing is offered.
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Whether to ask with the battery-optimization dialog: until the user has been sent to the
     * settings screen once.
     */
    public static boolean shouldPrompt() {
        Context context = InShortsApp.getInstance();
        return isOptimizedOnOnePlus(context)
                && !preferences(context).getBoolean(BATTERY_OPTIMIZATION_ASKED, false);
    }

    /**
     * Whether settings shows the battery-optimization header item: until the item has been
     * tapped.
     */
    public static boolean shouldShow() {
        Context context = InShortsApp.getInstance();
        return isOptimizedOnOnePlus(context)
                && !preferences(context).getBoolean(BATTERY_OPTIMIZATION_HEADER_DISMISSED, false);
    }

    /**
     * Handles a tap on the header item: opens the battery-optimization settings and records the
     * item as dismissed, so shouldShow is false from now on.
     */
    public static void markDismissed(Activity activity) {
        // apply updates the in-memory preferences at once, so shouldShow is false right after this
        // call, even before the write reaches disk.
        preferences(activity).edit()
                .putBoolean(BATTERY_OPTIMIZATION_HEADER_DISMISSED, true)
                .apply();
        openBatteryOptimizationSettings(activity);
    }

    /**
     * Opens the system's battery-optimization list and records that the user was asked, so
     * shouldPrompt is false from now on. Failures are logged only.
     */
    public static void openBatteryOptimizationSettings(Activity activity) {
        // Recorded before the version check and the launch, so the dialog is not repeated even
        // when nothing opens.
        preferences(activity).edit()
                .putBoolean(BATTERY_OPTIMIZATION_ASKED, true)
                .apply();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            // Opens the list of every app's optimization setting, where the user exempts this app
            // by hand.
            Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            if (IntentUtils.canResolve(activity, intent)) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.logErrorWithCause(TAG, "exception in openBatteryOptimizationSettings", e);
        }
    }
}
