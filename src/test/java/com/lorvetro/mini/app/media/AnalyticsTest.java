package com.lorvetro.mini.app.media;

import android.Manifest;
import android.app.Application;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.segment.analytics.Analytics;
import com.segment.analytics.ConnectionFactory;
import com.segment.analytics.integrations.BasePayload;
import com.segment.analytics.integrations.ScreenPayload;
import com.segment.analytics.integrations.TrackPayload;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J35: AnalyticsManager and AnalyticsTracker record through Segment 4.3.1. The app ships no
 * analytics_write_key, so its tracker finds no client of its own (and sends nothing anywhere); as
 * an embedding host may, the test installs the Segment singleton the tracker picks up, built with
 * a Middleware that records each payload and a ConnectionFactory that sends Segment's own traffic
 * to the local stand-in instead of segment.com.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final List<BasePayload> recorded = new CopyOnWriteArrayList<>();
    private final List<String> segmentUrls = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void localSegment() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);   // granted at install on a device
        String local = System.getProperty("backend.url") + "segment";
        Analytics segment = new Analytics.Builder(app, "local-write-key")
                .tag("media-" + System.nanoTime())   // Segment allows one client per tag per process
                .connectionFactory(new ConnectionFactory() {
                    @Override
                    protected HttpURLConnection openConnection(String url) throws IOException {
                        segmentUrls.add(url);
                        return (HttpURLConnection) new URL(local + new URL(url).getPath()).openConnection();
                    }
                })
                .middleware(chain -> {
                    recorded.add(chain.payload());
                    chain.proceed(chain.payload());
                })
                .build();
        Analytics.setSingletonInstance(segment);
    }

    @After
    public void dropSegment() throws Exception {
        Field singleton = Analytics.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Test
    public void theFirstCardSendsItsScreenAndReadEvent() throws Exception {
        MediaHost.openHome();
        AppHost.waitForDueIfNotYet("the card's News Read Started", () -> track("News Read Started") != null);
        String hashId = track("News Read Started").properties().getString("hashId");
        String title = AppHost.served("hi/v2/news/" + hashId).get("title").getAsString();
        assertEquals("the stand-in's title of the card's item", title, track("News Read Started").properties().getString("title"));
        boolean newsScreen = false;
        for (BasePayload p : recorded) {
            if (p instanceof ScreenPayload && ((ScreenPayload) p).name().startsWith("News:" + hashId + ":" + title + ":")) {
                newsScreen = ((ScreenPayload) p).name().endsWith(":lang=hi");
            }
        }
        assertTrue("a News screen for " + hashId + " in " + recorded, newsScreen);
        assertTrue("App Opened", track("App Opened") != null);
    }

    /** Leaving the app sends the category summary and flushes the queue, to the local endpoint only. */
    @Test
    public void goingToTheBackgroundSendsTheSummaryAndFlushesLocally() throws Exception {
        ActivityController<HomeActivity> home = MediaHost.openHomeScreen();
        AppHost.waitForDueIfNotYet("the first card's event", () -> track("News Read Started") != null);
        home.pause().stop();
        AppHost.waitForDueIfNotYet("the Category Summary", () -> track("Category Summary") != null);
        AppHost.waitForDueIfNotYet("Segment's upload", () -> segmentUrls.stream().anyMatch(u -> u.endsWith("/v1/import")));
    }

    private TrackPayload track(String event) {
        for (BasePayload p : recorded) {
            if (p instanceof TrackPayload && event.equals(((TrackPayload) p).event())) {
                return (TrackPayload) p;
            }
        }
        return null;
    }
}
