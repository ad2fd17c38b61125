package com.lorvetro.mini.app.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.databinding.ActivityHomeBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.gcm.GcmListenerService;
import com.lorvetro.mini.app.ui.activities.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push handed to the messaging stand-in is stored, posted, and its tap opens the item. */
@RunWith(RobolectricTestRunner.class)
public class GcmPushTest {
    private NotificationManager notifications;
    private GcmListenerService service;

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void app() throws Exception {
        new AppPreferences(InShortsApp.getInstance()).setTenant(Language.ENGLISH);
        notifications = (NotificationManager) InShortsApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is looked up by the action the manifest declares, so the test drives
        // whichever class the app registers for incoming messages.
        service = Host.serviceFor("com.google.firebase.MESSAGING_EVENT");
    }

    @Test
    public void pushIsStoredPostedAndItsTapOpensTheItem() throws Exception {
        service.deliverMessage(Host.pushFromStandIn("push-0002"));

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("National team wins the series in the final over",
                String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        AppDatabase db = AppHost.provided("appDatabaseProvider");
        // Finding the push by its id in the database shows it was stored as well as posted.
        assertNotNull("stored push", db.notificationReceivedDb.findDigest("push-0002").getNotificationId());
        // The collapsed view fits the shade's 64 dp and holds no Share; the expanded view follows
        // with the story's image, and its Share is a finger's size.
        float dp = InShortsApp.getInstance().getResources().getDisplayMetrics().density;
        View collapsed = Host.laidOut(posted.get(0).contentView);
        // The dp limit is converted with the screen density; at density 2, for example, the
        // collapsed view may be at most 128 px high.
        assertTrue("the collapsed view fits 64 dp", collapsed.getHeight() <= 64 * dp);
        assertNull("no Share in the collapsed view", collapsed.findViewById(R.id.notification_share_button));
        AppHost.assertReadable("notification-collapsed", collapsed);
        // The same Notification object from the list above is polled, because its expanded view is
        // filled in after the first post; the wait fails if that view never arrives.
        AppHost.waitFor("the expanded notification", () -> posted.get(0).bigContentView != null);
        View expanded = Host.laidOut(posted.get(0).bigContentView);
        View share = expanded.findViewById(R.id.notification_share_button);
        // Both width and height must reach 48 dp, which is 96 px at density 2.
        assertTrue("Share a finger's size", share.getWidth() >= 48 * dp && share.getHeight() >= 48 * dp);
        AppHost.assertReadable("notification-expanded", expanded);

        // The intent saved in the tap's PendingIntent is started unchanged, so the test follows
        // exactly where the notification leads.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        HomeActivity home = AppHost.startHome(tap).get();
        // Whitespace in the card's text is collapsed before matching so that line breaks in the
        // layout don't split the headline. The card must also be at position 0 of the card list.
        AppHost.waitForDue("the pushed item as the first card of the home screen", () ->
                ((ActivityHomeBinding) home.getBinding()).cardList.getCurrentItem() == 0 && home.getCurrentCard() != null
                        && AppHost.text(home.getCurrentCard().getBinding().getRoot()).replaceAll("\\s+", " ").contains("National team clinches one-day series with final-over win"));
    }

    @Test
    public void pushOfAStoryWithoutRelevancyTagsIsPosted() throws Exception {
        Map<String, String> push = Host.pushFromStandIn("push-0002");
        // The push's data field is JSON held inside a string. It is parsed, relevancy_tags is
        // removed from its news object, and the result is written back as a string, which is the
        // form the service receives.
        JsonObject data = new JsonParser().parse(push.get("data")).getAsJsonObject();
        data.getAsJsonObject("news").remove("relevancy_tags");
        push.put("data", data.toString());

        service.deliverMessage(push);

        assertEquals("notifications", 1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void deleteEditOfAPushTakesItsNotificationFromTheShade() throws Exception {
        service.deliverMessage(Host.pushFromStandIn("push-0001"));
        assertEquals("the push's notification", 1, shadowOf(notifications).getAllNotifications().size());
        // A delete edit is an ordinary message whose data names the earlier push_id with action
        // DELETE; its own push_id differs from the one it removes.
        JsonObject edit = new JsonObject();
        edit.addProperty("event_name", "PUSH_EDIT");
        edit.addProperty("action", "DELETE");
        edit.addProperty("push_id", "push-0001");
        Map<String, String> delete = new HashMap<>();
        delete.put("push_id", "push-0001-delete");
        delete.put("data", edit.toString());

        service.deliverMessage(delete);

        // Zero notifications left means the earlier post was cancelled, not merely left alone.
        assertEquals("notifications left", 0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void repeatedOrBrokenPushPostsNothingMore() throws Exception {
        Map<String, String> push = Host.pushFromStandIn("push-0001");
        service.deliverMessage(push);
        // The same map is delivered twice, and the assert below allows one notification, so the
        // second delivery of the same push_id must post nothing.
        service.deliverMessage(push);
        Map<String, String> broken = new HashMap<>();
        broken.put("push_id", "push-broken");
        // Data that is not valid JSON must be dropped without a notification and without an
        // exception escaping into the test.
        broken.put("data", "{not json");
        service.deliverMessage(broken);

        assertEquals("notifications for one push", 1, shadowOf(notifications).getAllNotifications().size());
    }
}
