/*
 * Funnels log calls of every level into report, which forwards any priority other than VERBOSE,
 * DEBUG and INFO to Crashlytics. Before recording an exception it sets the priority, tag and
 * message as custom keys. Nothing is written to the Android log, and exceptions raised while
 * reporting are swallowed.
 */
package com.lorvetro.mini.app.share;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Logger {
    private final static int prefixLength = "portal_".length();

    public static void logDebug(String tag, String message) {
        report(Log.DEBUG, tag, message, null);
    }

    public static void logDebugWithError(String tag, String message, Throwable throwable) {
        report(Log.DEBUG, tag, message, throwable);
    }

    public static void logInfo(String tag, String message) {
        report(Log.INFO, tag, message, null);
    }

    public static void logError(String tag, String message) {
        report(Log.ERROR, tag, message, null);
    }

    public static void logErrorWithCause(String tag, String message, Throwable throwable) {
        report(Log.ERROR, tag, message, throwable);
    }

    public static void report(int priority, String tag, String message, Throwable throwable) {
        try {
            // Debug, verbose and info calls return without any effect.
            if ((Log.DEBUG != priority) && (Log.VERBOSE != priority) && (Log.INFO != priority)) {
                final String prefix = "priority";
                // The three keys are overwritten on every report, so they reflect the latest call.
                Crashlytics.setInt(prefix, priority);
                final String tag1 = "tag";
                Crashlytics.setString(tag1, tag);
                final String message1 = "message";
                Crashlytics.setString(message1, message);
                if (throwable == null) {
                    // Without a throwable, a new Exception carrying the message is recorded, and
                    // its stack trace starts in report.
                    Crashlytics.logException(new Exception(message));
                } else {
                    Crashlytics.logException(throwable);
                }
            }
        } catch (Exception ex) {
            // ignore
        }
    }


}
