/*
 * Delivers one push message directly to a GcmListenerService built by Robolectric, then takes the
 * single notification it posts from the shadow NotificationManager. It fires that notification's
 * delete intent, as the system does on a user's dismissal. The result is read back from the stored
 * push row in AppDatabase, whose pinned flag must become FALSE. AppHost.waitForDue polls for that
 * flag because recording the dismissal does not finish within send().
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
import com.lorvetro.mini.app.gcm.GcmListenerService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Dismissing a posted notification sends its delete intent, which the cancel receiver records. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCancelTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void dismissedNotificationIsRecorded() throws Exception {
        InShortsApp app = InShortsApp.getInstance();
        new AppPreferences(app).setTenant(Language.ENGLISH);
        Robolectric.buildService(GcmListenerService.class).create().get().deliverMessage(Host.pushFromStandIn("push-0001"));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        AppDatabase db = AppHost.provided("appDatabaseProvider");
        // Before the dismissal the flag may be TRUE or null, but not FALSE, so a FALSE seen later
        // can only come from the delete intent.
        assertNotEquals("not yet recorded", Boolean.FALSE, db.notificationReceivedDb.findDigest("push-0001").isPinned());

        // Sending the delete PendingIntent is what the system does when the user swipes the
        // notification away.
        posted.get(0).deleteIntent.send();

        AppHost.waitForDue("the dismissal recorded on the stored push",
                () -> Boolean.FALSE.equals(db.notificationReceivedDb.findDigest("push-0001").isPinned()));
    }
}
