/*
 * Single entry point that queues device registration through GcmRegistrationService.
 */
package com.lorvetro.mini.app.gcm;

import android.content.Context;

public class GcmRegistrationStarter {

    public static void start(Context context) {
        GcmRegistrationService.startRegistration(context);
    }

}
