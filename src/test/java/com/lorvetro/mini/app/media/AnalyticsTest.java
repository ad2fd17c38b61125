/*
 * Checks that analytics events from reading the first home-feed card reach the backend once the
 * app moves to the background. The test opens the home screen and waits for a current card, then
 * records its hashId. Pausing and stopping the activity is what starts the upload, and the test
 * then polls the backend's stored batch until the summary event is there. The helpers events,
 * event and field read the uploaded batch again on every call, so each lookup and each wait
 * condition sees everything uploaded so far.
 */
package com.lorvetro.mini.app.media;

import android.Manifest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.ui.activities.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AnalyticsManager and AnalyticsTracker record through Segment 4.3.1, which the backend.url
 * setting sends to the stand-in; the stand-in keeps each uploaded event.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the class, before any test, so every test talks to the same backend.
        AppHost.startBackend();
    }

    /** The first card's read and screen, then, as the app goes to the background, the summary and the upload. */
    @Test
    public void theFirstCardsEventsReachTheStandInWhenTheAppGoesToTheBackground() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);   // at install on a device
        ActivityController<HomeActivity> home = MediaHost.openHomeScreen();
        AppHost.waitForDue("the first card", () -> AppHost.currentNews(home.get()) != null);
        String hashId = AppHost.currentNews(home.get()).dao.getHashId();
        // This is the move to the background. Nothing below is checked until the wait on the next
        // line sees the summary event in the batch.
        home.pause().stop();
        AppHost.waitForDue("the uploaded summary", () -> event("track", "Category Summary") != null);

        JsonObject read = event("track", "News Read Started");
        assertNotNull("News Read Started uploaded", read);
        // The read event must name the same item that was the current card before the app was
        // backgrounded.
        assertEquals("the first card's item", hashId, read.getAsJsonObject("properties").get("hashId").getAsString());
        String title = AppHost.served("hi/v2/news/" + hashId).get("title").getAsString();
        assertEquals("the stand-in's title of the card's item", title,
                read.getAsJsonObject("properties").get("title").getAsString());
        // Screen names are matched by prefix and suffix only. With hashId "abc" and title "T", a
        // name such as "News:abc:T:x:lang=hi" passes, whatever lies between.
        String screen = "News:" + hashId + ":" + title + ":";
        assertTrue("a News screen for " + hashId, events().stream().anyMatch(e -> "screen".equals(field(e, "type"))
                && field(e, "name").startsWith(screen) && field(e, "name").endsWith(":lang=hi")));
        assertNotNull("App Opened", event("track", "App Opened"));
    }

    private static List<JsonObject> events() {
        List<JsonObject> events = new ArrayList<>();
        try {
            // The batch is fetched again on every call. An IOException is rethrown as an
            // AssertionError so that callers, including wait lambdas, need not handle a checked
            // exception.
            for (JsonElement e : AppHost.served("v1/import").getAsJsonArray("batch")) {
                events.add(e.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return events;
    }

    private static JsonObject event(String type, String name) {
        // Returns the first event that matches both type and name, or null when none does. The
        // wait conditions use that null as "not yet".
        return events().stream().filter(e -> type.equals(field(e, "type")) && name.equals(field(e, "event")))
                .findFirst().orElse(null);
    }

    private static String field(JsonObject event, String name) {
        // A missing or JSON-null field reads as "". This lets equals, startsWith and endsWith run
        // on any event without a null check.
        return event.has(name) && !event.get(name).isJsonNull() ? event.get(name).getAsString() : "";
    }
}
