/*
 * Robolectric tests that check whether NotificationMqttService turns an MQTT message into a posted
 * notification. Before each test, the tenant is set to English, a ConfigResetEvent is sent on the
 * bus, and setup waits until the config fetch time is stored, so the topic prefs are filled before
 * any service is built. publishUntilPosted connects its own client to the broker at localhost:1883
 * and republishes one push to the English topic, idling the main looper after each try. pushes()
 * then reports what arrived, leaving out the service's own foreground notification. One test
 * expects the push to be posted; the other disables MQTT and expects nothing.
 */
package com.lorvetro.mini.app.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.paho.NotificationMqttService;
import com.lorvetro.mini.app.repository.ConfigDataRepository;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NotificationMqttService connects to the config's broker and topics; a published push is posted. */
@RunWith(RobolectricTestRunner.class)
public class MqttPushTest {
    private AppPreferences prefs;
    private NotificationManager notifications;

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void configFromStandIn() throws Exception {
        InShortsApp app = InShortsApp.getInstance();
        prefs = new AppPreferences(app);
        prefs.setTenant(Language.ENGLISH);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        RxBus bus = AppHost.provided("rxBusProvider");
        // The reset makes the config fetch again; getLastConfigFetchTime stays 0 until that fetch
        // is stored, which the wait below polls for.
        bus.accept(new ConfigDataRepository.ConfigResetEvent());
        AppHost.waitForDue("the stand-in's config", () -> prefs.getLastConfigFetchTime() > 0);
        AppHost.bindServices();
    }

    @Test
    public void publishedPushIsPosted() throws Exception {
        // startCommand(0, 1) passes flags 0 and startId 1 through onStartCommand, the path that
        // puts the service in the foreground.
        NotificationMqttService service = Robolectric.buildService(NotificationMqttService.class).create().startCommand(0, 1).get();
        assertNotNull("started as a foreground service, it goes to the foreground", shadowOf(service).getLastForegroundNotification());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the service connects after 5 s

        publishUntilPosted(10);

        List<Notification> posted = pushes();
        assertEquals("notifications/en", prefs.getMqttNotificationTopicEn());
        assertFalse("a notification posted", posted.isEmpty());
        assertEquals("Metro Blue Line extension opens today",
                String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void disabledMqttDoesNotConnect() throws Exception {
        prefs.setMqttNotificationDisabled(true);
        NotificationMqttService service = Robolectric.buildService(NotificationMqttService.class).create().get();
        // With MQTT disabled in prefs, onStartCommand, called directly with a null intent, returns
        // START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // Three one-second tries give the service time to post if it had connected anyway.
        publishUntilPosted(3);

        assertTrue("nothing posted", pushes().isEmpty());
    }

    /** The notifications posted, but for the one that tells that the service runs. */
    private List<Notification> pushes() {
        List<Notification> posted = new ArrayList<>(shadowOf(notifications).getAllNotifications());
        // The foreground notification uses channel "mqtt", so after removing it an empty list
        // means no push was delivered.
        posted.removeIf(n -> "mqtt".equals(n.getChannelId()));
        return posted;
    }

    /** Publishes the stand-in's push-0001 to the config's English topic until it is posted, or tries times. */
    private void publishUntilPosted(int tries) throws Exception {
        byte[] push = new Gson().toJson(Host.pushFromStandIn("push-0001")).getBytes(StandardCharsets.UTF_8);
        // The nanoTime suffix gives each run a distinct client id, so this connection doesn't
        // clash with another session using the same id.
        MqttClient publisher = new MqttClient("tcp://localhost:1883", "mqtt-push-test-" + System.nanoTime(), new MemoryPersistence());
        publisher.connect();
        try {
            // A message published before the app's subscription is in place is missed, so it is sent again.
            for (int i = 0; i < tries && pushes().isEmpty(); i++) {
                // QoS 1 and not retained, so the broker keeps no copy for a later subscriber; that
                // is why the loop republishes.
                publisher.publish(prefs.getMqttNotificationTopicEn(), push, 1, false);
                Thread.sleep(1000);
                // Runs work queued on the main looper before pushes() is checked again.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            publisher.disconnect();
            publisher.close();
        }
    }
}
