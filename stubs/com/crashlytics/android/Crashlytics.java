package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics' static API (crash reporting is not rebuilt here): keys, messages and
 * exceptions go to the device log instead of a crash-reporting service.
 */
public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void setInt(String key, int value) {
        Log.d(TAG, key + "=" + value);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }

    public static void log(int priority, String tag, String message) {
        // Only the logcat half of the real call; the message is not kept for any crash report.
        Log.println(priority, tag, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logged exception", throwable);
    }
}
