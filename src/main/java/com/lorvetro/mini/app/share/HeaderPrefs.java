/*
 * Decides and records the two ways the app sends Xiaomi users to MIUI's auto-start screen.
 * shouldPrompt and shouldShow both first check that the phone is a Xiaomi and that the screen
 * resolves, then each reads its own flag. The dialog's flag lives in AppPreferences and the
 * header's flag in the default shared preferences. openAutoStartSettings sets the dialog flag and
 * launches the screen; markDismissed sets the header flag and then calls it, so a header tap also
 * ends the dialog.
 */
package com.lorvetro.mini.app.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import com.lorvetro.mini.app.cache.AppPreferences;

/**
 * State of the MIUI auto-start promotion: on Xiaomi phones MIUI keeps apps from starting in the
 * background unless the user allows auto-start, which stops notifications. The app asks once with
 * a dialog and offers a header item in settings until the user has acted on it.
 */
public final class HeaderPrefs {

    private static final String TAG = "HeaderPrefs";

    /**
     * Kept in the default shared preferences, beside AppPreferences' own keys.
     */
    private static final String AUTO_START_HEADER_DISMISSED = "AUTO_START_HEADER_DISMISSED";

    private HeaderPrefs() {
    }

    private static boolean isXiaomi() {
        // Compared ignoring case, so any casing of the manufacturer name matches.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * MIUI's auto-start manager screen in its security center app.
     */
    private static Intent autoStartIntent() {
        return new Intent().setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"));
    }

    /**
     * The package manager is asked: an explicit intent's resolveActivity gives its own component
     * back whether or not that screen is installed.
     */
    private static boolean canOpenAutoStartSettings(Context context) {
        return isXiaomi() && context.getPackageManager().resolveActivity(autoStartIntent(), 0) != null;
    }

    /**
     * Whether to ask with the auto-start dialog: on a Xiaomi phone whose auto-start screen exists,
     * until the user has been sent there once.
     */
    public static boolean shouldPrompt(Context context) {
        return canOpenAutoStartSettings(context)
                && !new AppPreferences(context).getAutoStartPermissionAsked();
    }

    /**
     * Whether settings shows the auto-start header item: on a Xiaomi phone whose auto-start screen
     * exists, until the item has been tapped.
     */
    public static boolean shouldShow(Context context) {
        return canOpenAutoStartSettings(context)
                && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AUTO_START_HEADER_DISMISSED, false);
    }

    /**
     * Handles a tap on the header item: opens the auto-start screen and records the item as
     * dismissed, so shouldShow is false from now on.
     */
    public static void markDismissed(Activity activity) {
        // apply writes in the background but updates the in-memory preferences at once, so
        // shouldShow is false right after this call.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(AUTO_START_HEADER_DISMISSED, true)
                .apply();
        openAutoStartSettings(activity);
    }

    /**
     * Opens MIUI's auto-start screen and records that the user was asked, so shouldPrompt is
     * false from now on. Failures are logged only.
     */
    public static void openAutoStartSettings(Activity activity) {
        // The flag is set before launching, so the dialog is not repeated even when the screen
        // cannot be opened.
        new AppPreferences(activity).setAutoStartPermissionAsked(true);
        try {
            Intent intent = autoStartIntent();
            if (IntentUtils.canResolve(activity, intent)) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Any launch failure, e.g. the activity being missing or not exported, ends here, and
            // the flag set above stays set.
            Logger.logErrorWithCause(TAG, "exception in openAutoStartSettings", e);
        }
    }
}
