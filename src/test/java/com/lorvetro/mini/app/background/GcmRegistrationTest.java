package com.lorvetro.mini.app.background;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.gcm.GcmInstanceIdListenerService;
import com.lorvetro.mini.app.gcm.GcmRegistrationService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A new push token registers the installation with the stand-in and subscribes its topics. */
@RunWith(RobolectricTestRunner.class)
public class GcmRegistrationTest {
    private AppPreferences prefs;

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void app() throws Exception {
        Host.freshWorkQueues();
        prefs = new AppPreferences(InShortsApp.getInstance());
        // Topics left from an earlier test would otherwise satisfy or upset the topic asserts.
        for (String topic : FirebaseMessaging.getInstance().getSubscribedTopics()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    @Test
    public void newTokenRegistersInstallationAndSubscribesTopics() throws Exception {
        GcmInstanceIdListenerService listener = Host.serviceFor("com.google.firebase.INSTANCE_ID_EVENT");
        FirebaseInstanceId.getInstance().onNewToken("instance-1", "token-1", listener);
        // Registration is queued as JobIntentService work, which is not run by itself here, so
        // this runs it before any waiting starts.
        runQueuedRegistration();

        AppHost.waitForDue("the stand-in's installation id stored", () -> !prefs.getGcmRegistrationObjectId().isEmpty());
        AppHost.waitForDue("the token stored as sent", () -> "token-1".equals(prefs.getGcmRegistrationToken()));
        // No tenant is set in this test and the expected topics are the Hindi pair; comparing
        // lists also fixes the order in which the set yields them.
        assertEquals(Arrays.asList("news_hi", "news_hi_in"), Arrays.asList(topics().toArray()));
    }

    @Test
    public void sameTokenWaitsForTheGapThenUpdatesTheInstallation() throws Exception {
        FirebaseInstanceId.getInstance().onNewToken("instance-2", "token-2", null);
        // Unlike the first test, registration is started directly rather than through the
        // instance-id listener.
        GcmRegistrationService.startRegistration(InShortsApp.getInstance());
        runQueuedRegistration();
        AppHost.waitForDue("the first registration", () -> "token-2".equals(prefs.getGcmRegistrationToken()));

        prefs.setTenant(Language.ENGLISH);
        GcmRegistrationService.startRegistration(InShortsApp.getInstance());
        runQueuedRegistration();
        // The absence of an update cannot be awaited, so a fixed one-second real wait is used. The
        // Hindi topic still being present shows that the tenant change alone did not update the
        // installation.
        Thread.sleep(1000);
        assertTrue("no update within the gap: " + topics(), topics().contains("news_hi"));

        // Moving the sent time back 3 × 3600 × 1000 = 10,800,000 ms puts it outside the gap, so
        // the next registration updates the installation with the English tenant.
        prefs.setGcmTokenSentToServerTime(System.currentTimeMillis() - 3 * 3600 * 1000);
        GcmRegistrationService.startRegistration(InShortsApp.getInstance());
        runQueuedRegistration();
        AppHost.waitForDue("the English topics after the update", () -> topics().contains("news_en"));
        assertFalse("Hindi topic dropped: " + topics(), topics().contains("news_hi"));
    }

    private static Set<String> topics() {
        return FirebaseMessaging.getInstance().getSubscribedTopics();
    }

    /**
     * JobIntentService queues its work with JobScheduler; Robolectric keeps the job but not its
     * work item, so the queued job is checked and its work (startRegistration's intent) handed to
     * the service's onHandleWork, as the job would.
     */
    private static void runQueuedRegistration() throws Exception {
        Context app = InShortsApp.getInstance();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The assert fails if no job is pending under this id, which means startRegistration
        // queued nothing.
        JobInfo queued = scheduler.getPendingJob(2147483001);
        assertNotNull("registration work queued", queued);
        assertEquals(GcmRegistrationService.class.getName(), queued.getService().getClassName());
        // The job is cancelled once it has been checked, so the next check sees only work that was
        // queued after this one.
        scheduler.cancel(queued.getId());
        GcmRegistrationService service = Robolectric.buildService(GcmRegistrationService.class).create().get();
        // onHandleWork is protected, so it is reached by reflection on the service Robolectric
        // created, with a plain intent addressed to that service.
        Method work = GcmRegistrationService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent(app, GcmRegistrationService.class));
    }
}
