/*
 * Runs the job registered under NotificationPollJob.TAG through AppHost and checks its whole
 * effect: the notifications it posts, the push row it stores and the TTL it writes to
 * AppPreferences. The backend starts once for the class, and the job manager is reset and the
 * tenant set before each test. texts() collects the text of every posted notification. Each check
 * waits with AppHost.waitForDue because the job runs off the test thread.
 */
package com.lorvetro.mini.app.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.jobs.NotificationPollJob;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scheduled notification poll job posts the stand-in's pushes, throttled by TTL and poll gap. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPollJobTest {
    private AppPreferences prefs;
    private NotificationManager notifications;

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void app() throws Exception {
        AppHost.freshJobManager();
        prefs = new AppPreferences(InShortsApp.getInstance());
        prefs.setTenant(Language.ENGLISH);
        notifications = (NotificationManager) InShortsApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void scheduledPollPostsThePushes() throws Exception {
        AppHost.runScheduled(NotificationPollJob.TAG);

        // The wait uses >= 2 so it ends as soon as both expected pushes are posted; the two
        // contains checks below then name them, and print all the texts if one is missing.
        AppHost.waitForDue("two posted notifications", () -> texts().size() >= 2);
        assertTrue(texts().toString(), texts().contains("Metro Blue Line extension opens today"));
        assertTrue(texts().toString(), texts().contains("National team wins the series in the final over"));
        AppDatabase db = AppHost.provided("appDatabaseProvider");
        // A non-null notification id on the stored row shows that the push was both stored and
        // posted, not only fetched.
        assertNotNull("stored push-0001", db.notificationReceivedDb.findDigest("push-0001").getNotificationId());
        // The job's thread writes the TTL once the pushes are posted.
        AppHost.waitForDue("next poll blocked for the TTL", () -> prefs.getGcmPushTtlTime() > System.currentTimeMillis());
    }

    /**
     * Reads EXTRA_TEXT from every posted notification, in the order the shadow returns them.
     */
    private List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // String.valueOf turns a missing text into the string "null" instead of throwing, so a
            // notification without text fails a contains check rather than the loop.
            out.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return out;
    }
}
