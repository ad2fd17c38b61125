/*
 * Checks that a boot broadcast makes the app put its sync and notification-poll jobs back with
 * JobScheduler, and that repeating the broadcast adds no duplicates. Each test starts from a fresh
 * job manager and sends the broadcast. It drains the main looper so the receiver runs, then maps
 * every pending JobScheduler job back to its android-job request and compares the sorted tags.
 */
package com.lorvetro.mini.app.background;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.jobs.NotificationPollJob;
import com.lorvetro.mini.app.jobs.SyncJob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BOOT_COMPLETED reaches BootReceiver, which puts the sync and poll jobs back with the scheduler. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private JobScheduler scheduler;

    @Before
    public void app() throws Exception {
        AppHost.freshJobManager();
        scheduler = (JobScheduler) InShortsApp.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Test
    public void bootReschedulesSyncAndPollJobs() {
        // Cancelling everything first removes any jobs the app set up while starting, so the empty
        // check proves that only the boot adds them.
        scheduler.cancelAll();
        assertTrue(scheduledTags().isEmpty());

        boot();

        assertEquals(Arrays.asList(NotificationPollJob.TAG, SyncJob.TAG), scheduledTags());
    }

    @Test
    public void repeatedBootKeepsOneJobPerTag() {
        boot();
        // Two boots in a row must still leave exactly one entry per tag, because the expected list
        // below holds each tag once.
        boot();

        assertEquals(Arrays.asList(NotificationPollJob.TAG, SyncJob.TAG), scheduledTags());
    }

    private static void boot() {
        InShortsApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered through the main looper, so without this idle the receiver
        // would not have run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The android-job tags of the jobs JobScheduler holds, sorted. */
    private List<String> scheduledTags() {
        List<String> tags = new ArrayList<>();
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            JobRequest request = JobManager.instance().getJobRequest(info.getId());
            // JobScheduler jobs with no android-job request under their id are skipped, so only
            // the manager's own jobs are compared.
            if (request != null) {
                tags.add(request.getTag());
            }
        }
        // Sorting makes the asserts independent of the order in which JobScheduler returns its
        // pending jobs.
        Collections.sort(tags);
        return tags;
    }
}
