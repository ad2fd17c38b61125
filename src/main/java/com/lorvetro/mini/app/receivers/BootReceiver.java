/*
 * Restores background work after the device boots. It ignores other broadcasts, injects
 * preferences, reschedules the sync and notification poll jobs, then starts the MQTT service only
 * on older devices where MQTT is enabled.
 */
package com.lorvetro.mini.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.jobs.NotificationPollJob;
import com.lorvetro.mini.app.jobs.SyncJob;
import com.lorvetro.mini.app.paho.NotificationMqttService;

/**
 * Receives BOOT_COMPLETED and puts the app's background work back in place: the periodic sync and
 * notification poll jobs, and on pre-Oreo devices the MQTT notification service, the same way
 * InShortsApp.setupJobManager and NotificationPollJob do.
 */
public class BootReceiver extends BroadcastReceiver {

    /**
     * Set by inject() in onReceive and read only for the MQTT opt-out check, which runs after
     * injection.
     */
    AppPreferences appPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action returns at once, without scheduling jobs or starting
        // the service.
        if (intent == null || !Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        // Injection runs only after the action check, so the field is unset for other broadcasts.
        InShortsApp.getInstance().getAdComponent().inject(this);

        // Both schedule() calls use setUpdateCurrent, so an already scheduled job is replaced and
        // never doubled. Scheduling errors are logged inside schedule().
        SyncJob.schedule();
        NotificationPollJob.schedule();

        // Below API 26 notifications come over MQTT unless that is disabled; start the service now
        // instead of waiting up to an hour for the first poll job run.
        if (Build.VERSION.SDK_INT < 26 && !appPreferences.getMqttNotificationDisabled()) {
            NotificationMqttService.startIfNotRunning(context);
        }
    }
}
