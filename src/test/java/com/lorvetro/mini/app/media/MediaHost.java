package com.lorvetro.mini.app.media;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v21.PlatformJobService;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.jobs.SyncJob;
import com.lorvetro.mini.app.ui.activities.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The ad tests' start: a returning reader on the home feed, and the sync job that brings the config. */
final class MediaHost {
    private MediaHost() {
    }

    /**
     * A returning reader opens the app. android-job's JobManager and its cached JobScheduler proxies
     * are statics that still hold an earlier test's application, so the app's own job setup runs
     * afresh first, as in a new process.
     */
    static HomeActivity openHome() throws Exception {
        return openHomeScreen().get();
    }

    static ActivityController<HomeActivity> openHomeScreen() throws Exception {
        for (JobApi api : JobApi.values()) {
            api.invalidateCachedProxy();
        }
        Field instance = JobManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Method setup = InShortsApp.class.getDeclaredMethod("setupJobManager");
        setup.setAccessible(true);
        setup.invoke(InShortsApp.getInstance());
        new AppPreferences(InShortsApp.getInstance()).setOnboardingCompleted(true);
        AppHost.bindServices();
        Context app = InShortsApp.getInstance();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(HomeActivity.class, launcher).setup();
    }

    /** Runs the sync job the app scheduled, as JobScheduler would (PlatformJobService.onStartJob). */
    static void runSyncJob() {
        JobScheduler scheduler = (JobScheduler) InShortsApp.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            JobRequest request = JobManager.instance().getJobRequest(info.getId());
            if (request != null && SyncJob.TAG.equals(request.getTag())) {
                Robolectric.buildService(PlatformJobService.class).create().get()
                        .onStartJob(new JobParameters(null, null, info.getId(), info.getExtras(),
                                info.getTransientExtras(), null, 0, false, false, false, null, null, null));
                return;
            }
        }
        fail("JobScheduler holds no " + SyncJob.TAG);
    }

    /** Lets this much time pass, on the main looper's clock too, as it would for the app meanwhile. */
    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }
}
