/*
 * Static entry point that screens call to start push registration. It forwards straight to
 * GcmRegistrationService.startRegistration and keeps no state of its own.
 */
package com.lorvetro.mini.app.gcm;

import android.content.Context;

/**
 * Push registration helpers for screens.
 */
public final class GcmUtils {

    /**
     * Private so the class can't be created; only its static method is used.
     */
    private GcmUtils() {
    }

    /**
     * Queues a registration run, which sends the current push token and subscriptions to the
     * server when they changed or the resend interval has passed.
     */
    public static void updateRegistration(Context context) {
        GcmRegistrationService.startRegistration(context);
    }
}
