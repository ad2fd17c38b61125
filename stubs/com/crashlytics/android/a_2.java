package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit under the shrunk name the app uses (crash reporting is not
 * rebuilt here): the kit handed to Fabric, and its static exception and user-id calls, which go
 * to the device log.
 */
public class a_2 {
    /** Logs an exception, as Crashlytics.logException does. */
    public static void a(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    /** Sets the user identifier that later reports carry. */
    public static void a(String identifier) {
        // Here the identifier only reaches the device log as user_id; no report is ever sent.
        Crashlytics.setString("user_id", identifier);
    }
}
