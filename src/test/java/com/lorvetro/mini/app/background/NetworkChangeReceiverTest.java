/*
 * Tests that a CONNECTIVITY_ACTION broadcast reaches NetworkChangeReceiver by checking two
 * effects: the status stored in AppPreferences, and whether the JobScheduler holds the
 * push-registration job. Every broadcast goes through connectivityChanged, which runs the main
 * looper so the receiver has finished before any assertion. The second test depends on its order
 * of steps. A first broadcast records the state, and its queued job is then cancelled. Only after
 * that can a repeat of the same state, or a lost connection, be shown to queue nothing.
 */
package com.lorvetro.mini.app.background;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A connectivity broadcast reaches NetworkChangeReceiver, which acts on real transitions only. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    /** GcmRegistrationService's JobIntentService job id. */
    private static final int REGISTRATION_JOB = 2147483001;
    private InShortsApp app;
    private AppPreferences prefs;
    private JobScheduler scheduler;

    @Before
    public void app() throws Exception {
        Host.freshWorkQueues();
        app = InShortsApp.getInstance();
        prefs = new AppPreferences(app);
        // Onboarding is marked complete before the first broadcast of each test, and both tests
        // expect registration to be queued on a first connection.
        prefs.setOnboardingCompleted(true);
        scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Test
    public void connectionComingUpQueuesPushRegistration() {
        // The scheduler holds no job under this id at the start, so a non-null job later can only
        // come from the broadcast.
        assertNull(scheduler.getPendingJob(REGISTRATION_JOB));

        connectivityChanged();

        assertEquals("mobile connection recorded", 0, prefs.getLastInternetEventStatus());
        assertNotNull("push registration queued", scheduler.getPendingJob(REGISTRATION_JOB));
    }

    @Test
    public void onlyRealTransitionsAct() {
        connectivityChanged();
        // Cancelling removes the job the first broadcast queued, so the null checks below see only
        // what the repeated broadcast and the lost-connection broadcast queue.
        scheduler.cancel(REGISTRATION_JOB);

        connectivityChanged();
        assertNull("same connection again: nothing queued", scheduler.getPendingJob(REGISTRATION_JOB));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the receiver sees no connection; the test expects it to record -1
        // and to queue nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        connectivityChanged();
        assertEquals("connection lost recorded", -1, prefs.getLastInternetEventStatus());
        assertNull("connection lost: nothing queued", scheduler.getPendingJob(REGISTRATION_JOB));
    }

    private void connectivityChanged() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // sendBroadcast only posts the delivery to the main looper, and idling the looper runs the
        // receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
